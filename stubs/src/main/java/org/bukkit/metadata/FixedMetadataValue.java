// Bukkit API stand-in.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Plugin owningPlugin;

    /**
     * Unlike Bukkit, value is discarded.
     */
    public FixedMetadataValue(Plugin owningPlugin, Object value) { this.owningPlugin = owningPlugin; }
    public Plugin getOwningPlugin() { return owningPlugin; }
}
