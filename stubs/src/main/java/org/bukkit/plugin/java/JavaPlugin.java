// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    private final URL file = getClass().getProtectionDomain().getCodeSource().getLocation();
    private final ClassLoader jar = new URLClassLoader(new URL[] {file}, null);
    private final PluginDescriptionFile description = new PluginDescriptionFile(jar.getResourceAsStream("plugin.yml"));
    private final File dataFolder = new File(new File(URI.create(file.toString())).getParentFile(), description.getName());
    private final File configFile = new File(dataFolder, "config.yml");
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;
    private boolean enabled;

    public JavaPlugin() {
        description.getCommands().keySet().forEach(name -> commands.put(name, new PluginCommand()));
    }

    public void onEnable() { }
    public void onDisable() { }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Bukkit skips this when the state is unchanged, but here the hook runs on every call.
        if (enabled) onEnable(); else onDisable();
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = jar.getResourceAsStream("config.yml")) {
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Unlike Bukkit, the jar's config.yml is not set as defaults.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(configFile); }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public PluginCommand getCommand(String name) { return commands.get(name); }
    /**
     * Bukkit returns a per-plugin PluginLogger, but this is a plain named Logger.
     */
    public Logger getLogger() { return Logger.getLogger(getName()); }
    public Server getServer() { return Bukkit.getServer(); }
    public File getDataFolder() { return dataFolder; }
    public boolean isEnabled() { return enabled; }
    public PluginDescriptionFile getDescription() { return description; }
    public String getName() { return description.getName(); }
}
