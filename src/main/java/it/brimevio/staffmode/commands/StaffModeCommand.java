/*
 * Handles /staff by toggling the sender's staff mode through the staff manager, after rejecting
 * console senders, any arguments, and players lacking the permission node named in the config.
 */
package it.brimevio.staffmode.commands;

import it.brimevio.staffmode.StaffMode;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffModeCommand implements CommandExecutor {

    private final StaffMode plugin;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if(!(sender instanceof Player)){
            sender.sendMessage(plugin.getConfig().getString("messages.not-a-player").replace("&", "§"));
            return true;
        }

        Player player = (Player)sender;

        // Extra arguments print the usage message and return false, which also makes Bukkit show
        // the command's registered usage.
        if(args.length > 0){
            sender.sendMessage(plugin.getConfig().getString("messages.staffmode-command-usage").replace("&", "§"));
            return false;
        }

        // The permission node is read from config on every call, so a reload changes it without a
        // restart.
        if(!player.hasPermission(plugin.getConfig().getString("settings.staffmode-permission"))){
            sender.sendMessage(plugin.getConfig().getString("messages.no-permission").replace("&", "§"));
            return false;
        }

        if(plugin.getStaffManager().isInStaffMode(player)){
            plugin.getStaffManager().disableMode(player);
        }else{
            plugin.getStaffManager().enableMode(player);
        }


        return true;
    }

    public StaffModeCommand(StaffMode plugin) {
        this.plugin = plugin;
    }
}
