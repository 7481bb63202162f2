// Bukkit API stand-in.
package org.bukkit.plugin;

import java.io.File;
import org.bukkit.event.*;

public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);
    boolean isPluginEnabled(String name);
    Plugin loadPlugin(File file) throws Exception;
    void enablePlugin(Plugin plugin);
    void callEvent(Event event);
}
