/*
 * Bootstraps the plugin: on enable it writes the default config if absent, logs whether the
 * LunarClient-API plugin is present, builds the staff and freeze managers, binds the three
 * commands to their executors, starts bStats metrics and registers the player listener. Commands
 * and the listener receive this instance and reach the managers and config through its getters, so
 * the managers must exist before any executor or listener runs.
 */
package it.brimevio.staffmode;

import it.brimevio.staffmode.commands.FreezeCommand;
import it.brimevio.staffmode.commands.StaffModeCommand;
import it.brimevio.staffmode.commands.StaffModeReloadCommand;
import it.brimevio.staffmode.listeners.PlayerListener;
import it.brimevio.staffmode.managers.FreezeManager;
import it.brimevio.staffmode.managers.StaffManager;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class StaffMode extends JavaPlugin {

    private StaffManager staffManager;
    private FreezeManager freezeManager;

    private Metrics metrics;
    public void onEnable() {

        saveDefaultConfig();

        if(Bukkit.getPluginManager().isPluginEnabled("LunarClient-API")) {
            getLogger().info("Hooked in LunarClient-API!");
        } else {
            getLogger().warning("We didn't found LunarClient-API. We suggest to use this plugin for having staffmode nametag!");
        }

        // Created before the commands and listener are registered, since those read these fields
        // through the getters.
        this.staffManager = new StaffManager(this);
        this.freezeManager = new FreezeManager(this);
        getCommand("staff").setExecutor(new StaffModeCommand(this));
        getCommand("freeze").setExecutor(new FreezeCommand(this));
        getCommand("staffmodereload").setExecutor(new StaffModeReloadCommand(this));

        metrics = new Metrics(this, 18651);

        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);

    }

    public StaffManager getStaffManager() {
        return staffManager;
    }

    public FreezeManager getFreezeManager() {
        return freezeManager;
    }


    public Metrics getMetrics() {
        return metrics;
    }

}
