// Bukkit API stand-in.
package org.bukkit;

import java.util.Collection;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    Collection<? extends Player> getOnlinePlayers();
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    boolean dispatchCommand(CommandSender sender, String commandLine);
    Player getPlayer(String name);
    String getName();
    String getVersion();
    boolean getOnlineMode();
}
