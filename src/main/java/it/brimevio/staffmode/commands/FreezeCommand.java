/*
 * Toggles freezing of one online player for a player sender who gives exactly one argument and
 * holds the permission named in the config. The checks run in order, and the first failure sends a
 * config message with & turned into §. When all pass, the freeze manager freezes or unfreezes the
 * target and is also given the sender.
 */
package it.brimevio.staffmode.commands;

import it.brimevio.staffmode.StaffMode;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FreezeCommand implements CommandExecutor {

    private final StaffMode plugin;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if(!(sender instanceof Player)){
            sender.sendMessage(plugin.getConfig().getString("messages.not-a-player").replace("&", "§"));
            return true;
        }

        Player player = (Player)sender;

        // Arguments are checked before permission, so an unprivileged player typing "/freeze"
        // alone sees the usage message.
        if(args.length != 1){
            sender.sendMessage(plugin.getConfig().getString("messages.freeze-command-usage").replace("&", "§"));
            return false;
        }

        if(!player.hasPermission(plugin.getConfig().getString("settings.staffmode-permission"))){
            sender.sendMessage(plugin.getConfig().getString("messages.no-permission").replace("&", "§"));
            return false;
        }

        Player target = Bukkit.getPlayer(args[0]);

        if(target == null){
            // {player} is filled with the name as typed: "/freeze carol" gives "§ccarol is not
            // online."
            sender.sendMessage(plugin.getConfig().getString("messages.player-not-online").replace("&", "§").replace("{player}", args[0]));
            return false;
        }

        if(plugin.getFreezeManager().isFrozen(target)){
            plugin.getFreezeManager().unfreeze(target, player);
        }else{
            plugin.getFreezeManager().freeze(target, player);
        }

        return true;
    }

    public FreezeCommand(StaffMode plugin) {
        this.plugin = plugin;
    }
}
