/*
 * Marks a player as frozen by attaching a "frozen" metadata value owned by the plugin, and
 * isFrozen reads that marker back. There are two ways to freeze. The one-argument freeze cuts fly
 * speed to 0 and takes away flight. The staff-attributed freeze only stops current flight and
 * tells staff about it. Both unfreeze methods use the zero fly speed to tell which kind of freeze
 * to undo. Every message comes from the config with & turned into §.
 */
package it.brimevio.staffmode.managers;

import it.brimevio.staffmode.StaffMode;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;

public class FreezeManager {

    private final StaffMode plugin;

    /**
     * Freezes without telling staff, and it is the only path that zeroes fly speed and disallows
     * flight.
     */
    public void freeze(Player player) {

        player.setMetadata("frozen", new FixedMetadataValue(plugin, true));

        player.setFlySpeed(0);
        player.setAllowFlight(false);
        player.setFlying(false);
        player.sendMessage(plugin.getConfig().getString("messages.frozen-player-announce").replace("&","§"));

    }

    public void unfreeze(Player player) {

        // Removing only this plugin's "frozen" value; the silent freeze's fly speed and flight
        // come back as the game mode gives them.
        player.removeMetadata("frozen", plugin);
        // After a staff freeze the speed was never touched, so this block is skipped; after a
        // plain freeze in survival, allowFlight comes back false.
        if(player.getFlySpeed() == 0) {
            player.setFlySpeed(0.1f);
            player.setAllowFlight(player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR);
        }
        player.sendMessage(plugin.getConfig().getString("messages.unfrozen-player-announce").replace("&","§"));

    }

    /**
     * Leaves fly speed and allowFlight as they were, so a player in creative can still take off
     * again.
     */
    public void freeze(Player player, Player staffer){

        player.setMetadata("frozen", new FixedMetadataValue(plugin, true));

        player.setFlying(false);
        player.sendMessage(plugin.getConfig().getString("messages.frozen-player-announce").replace("&","§"));

        // The & codes are converted before the placeholders are filled in, so an & in a player
        // name stays literal; the permission node is read from the config again for every online
        // player.
        Bukkit.getOnlinePlayers().stream().filter(p -> p.hasPermission(plugin.getConfig().getString("settings.staffmode-permission"))).forEach(p -> p.sendMessage(plugin.getConfig().getString("messages.frozen-staff-announce")
                .replace("&","§")
                .replace("{player}", player.getName())
                .replace("{staffer}", staffer.getName())));

    }

    public void unfreeze(Player player, Player staffer){

        player.removeMetadata("frozen", plugin);
        if(player.getFlySpeed() == 0) {
            player.setFlySpeed(0.1f);
            player.setAllowFlight(player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR);
        }
        player.sendMessage(plugin.getConfig().getString("messages.unfrozen-player-announce").replace("&","§"));

        Bukkit.getOnlinePlayers().stream().filter(p -> p.hasPermission(plugin.getConfig().getString("settings.staffmode-permission"))).forEach(p -> p.sendMessage(plugin.getConfig().getString("messages.unfrozen-staff-announce")
                .replace("&","§")
                .replace("{player}", player.getName())
                .replace("{staffer}", staffer.getName())));

    }

    /**
     * Any plugin's "frozen" value counts here, while unfreeze only removes this plugin's value.
     */
    public boolean isFrozen(Player player) {

        return player.hasMetadata("frozen");
    }

    public FreezeManager(StaffMode plugin) {
        this.plugin = plugin;
    }

}
