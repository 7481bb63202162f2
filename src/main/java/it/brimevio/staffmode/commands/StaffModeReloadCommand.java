/*
 * Handles /staffmodereload for players only: it rereads config.yml from disk, writes the loaded
 * values back, and confirms with a configured message.
 */
package it.brimevio.staffmode.commands;

import it.brimevio.staffmode.StaffMode;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffModeReloadCommand implements CommandExecutor {
    private final StaffMode plugin;


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Only the sender type and argument count are checked before reloading.
        if(!(sender instanceof Player)) {
            sender.sendMessage(plugin.getConfig().getString("messages.not-a-player").replace("&", "§"));
            return true;
        }

        Player player = (Player)sender;
        if(args.length > 0) {
            player.sendMessage("§cUsage: /staffmodereload");
            return false;
        }

        // Reload happens first so the confirmation text below comes from the freshly read file.
        plugin.reloadConfig();
        plugin.saveConfig();
        player.sendMessage(plugin.getConfig().getString("messages.config-reloaded").replace("&", "§"));

        return true;
    }

    public StaffModeReloadCommand(StaffMode plugin) {
        this.plugin = plugin;
    }
}
