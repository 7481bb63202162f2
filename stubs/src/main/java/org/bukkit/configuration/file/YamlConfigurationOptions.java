// Bukkit API stand-in.
package org.bukkit.configuration.file;

/** The header is not written and the defaults are copied as they are added. */
public class YamlConfigurationOptions {
    public YamlConfigurationOptions header(String value) { return this; }
    /**
     * Ignored here; Bukkit stores the flag.
     */
    public YamlConfigurationOptions copyDefaults(boolean value) { return this; }
}
