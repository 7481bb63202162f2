/*
 * Switches players into and out of staff mode. enableMode saves armor, contents, potion effects
 * and game mode into a PlayerSnapshot keyed by UUID, then calls setupInventory to put the player
 * in creative with five staff items taken from the config. It then sets the "staffmode" marker
 * and, when LunarClient-API is enabled, overrides the player's nametag. disableMode must follow an
 * enableMode for the same UUID. It reads the snapshot back, restores it, and drops the map entry.
 */
package it.brimevio.staffmode.managers;

import com.lunarclient.bukkitapi.LunarClientAPI;

import it.brimevio.staffmode.StaffMode;
import it.brimevio.staffmode.object.PlayerSnapshot;
import it.brimevio.staffmode.utils.ItemBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.FixedMetadataValue;

public class StaffManager {

    private final StaffMode plugin;
    /**
     * Holds one snapshot per UUID; a second enableMode before disableMode replaces the saved
     * snapshot with the staff-mode state.
     */
    private final HashMap<UUID, PlayerSnapshot> inventories = new HashMap<>();

    public void enableMode(Player player) {

        // The snapshot has to be taken before setupInventory, which clears armor, contents and
        // effects and forces creative.
        PlayerSnapshot playerSnapshot = new PlayerSnapshot();

        playerSnapshot.setArmor(player.getInventory().getArmorContents());
        playerSnapshot.setItems(player.getInventory().getContents());
        playerSnapshot.setEffects(player.getActivePotionEffects());
        playerSnapshot.setGameMode(player.getGameMode());

        inventories.put(player.getUniqueId(), playerSnapshot);

        setupInventory(player);

        List<String> nametag = new ArrayList<>();
        // The settings.lunarclient-nametag list needs at least two entries, or get throws. Only
        // the second line gets {player}, and the list is built even when LunarClient-API is off.
        nametag.add(plugin.getConfig().getStringList("settings.lunarclient-nametag").get(0).replace("&","§"));
        nametag.add(plugin.getConfig().getStringList("settings.lunarclient-nametag").get(1).replace("{player}", player.getName()).replace("&","§"));

        if(Bukkit.getPluginManager().isPluginEnabled("LunarClient-API")) {

            LunarClientAPI.getInstance().overrideNametag(player, nametag, player);
        }

        player.setMetadata("staffmode", new FixedMetadataValue(plugin, true));
        // Flying only works here because setupInventory has already switched the player to
        // creative.
        player.setFlying(true);
        player.sendMessage(plugin.getConfig().getString("messages.staffmode-enabled").replace("&","§"));

    }

    public void disableMode(Player player) {

        // If no enableMode stored a snapshot for this UUID, this is null and the next line throws
        // before anything is restored.
        PlayerSnapshot playerSnapshot = inventories.get(player.getUniqueId());

        player.getInventory().setArmorContents(playerSnapshot.getArmor());
        player.getInventory().setContents(playerSnapshot.getItems());
        player.addPotionEffects(playerSnapshot.getEffects());
        // Game mode is restored before setFlying(false), so that call happens under the player's
        // own mode.
        player.setGameMode(playerSnapshot.getGameMode());

        inventories.remove(player.getUniqueId());

        if(Bukkit.getPluginManager().isPluginEnabled("LunarClient-API")) {

            LunarClientAPI.getInstance().resetNametag(player, player);
        }
        player.removeMetadata("staffmode", plugin);
        player.setFlying(false);
        player.sendMessage(plugin.getConfig().getString("messages.staffmode-disabled").replace("&","§"));

        // Sends the restored contents to the client.
        player.updateInventory();

    }

    public boolean isInStaffMode(Player player){

        return player.hasMetadata("staffmode");
    }

    /**
     * Reads, for item-1 to item-5, the keys item, name, lore and slot under settings.staff-items.
     */
    public void setupInventory(Player player) {

        PlayerInventory inventory = player.getInventory();

        player.setGameMode(GameMode.CREATIVE);

        // Removes each active effect by its type, so the player starts staff mode with none.
        player.getActivePotionEffects().forEach(potionEffect -> player.removePotionEffect(potionEffect.getType()));

        player.getInventory().setHelmet(null);
        player.getInventory().setChestplate(null);
        player.getInventory().setLeggings(null);
        player.getInventory().setBoots(null);

        // Removing each stack by matching clears the main contents; armor was emptied separately
        // just above.
        for (ItemStack item : inventory.getContents()) {

            inventory.remove(item);
        }

        List<String> itemLore1 = new ArrayList<>();
        for (String loreLine : plugin.getConfig().getStringList("settings.staff-items.item-1.lore")) {

            // translateAlternateColorCodes converts & only before a valid code character, while
            // the names below use a plain replace. So "A & B" becomes "A § B" as a name but stays
            // unchanged as lore.
            itemLore1.add(ChatColor.translateAlternateColorCodes('&', loreLine));
        }

        List<String> itemLore2 = new ArrayList<>();
        for (String loreLine : plugin.getConfig().getStringList("settings.staff-items.item-2.lore")) {

            itemLore2.add(ChatColor.translateAlternateColorCodes('&', loreLine));
        }

        List<String> itemLore3 = new ArrayList<>();
        for (String loreLine : plugin.getConfig().getStringList("settings.staff-items.item-3.lore")) {

            itemLore3.add(ChatColor.translateAlternateColorCodes('&', loreLine));
        }

        List<String> itemLore4 = new ArrayList<>();
        for (String loreLine : plugin.getConfig().getStringList("settings.staff-items.item-4.lore")) {

            itemLore4.add(ChatColor.translateAlternateColorCodes('&', loreLine));
        }

        List<String> itemLore5 = new ArrayList<>();
        for (String loreLine : plugin.getConfig().getStringList("settings.staff-items.item-5.lore")) {

            itemLore5.add(ChatColor.translateAlternateColorCodes('&', loreLine));
        }

        // Material.valueOf needs an exact enum constant name. An unknown name throws, leaving
        // setupInventory part done and the snapshot already stored.
        ItemStack firstItem = new ItemBuilder(Material.valueOf(plugin.getConfig().getString("settings.staff-items.item-1.item"))).
                setName(plugin.getConfig().getString("settings.staff-items.item-1.name").replace("&","§")).addLore(itemLore1).toItemStack();

        ItemStack secondItem = new ItemBuilder(Material.valueOf(plugin.getConfig().getString("settings.staff-items.item-2.item"))).
                setName(plugin.getConfig().getString("settings.staff-items.item-2.name").replace("&","§")).addLore(itemLore2).toItemStack();

        ItemStack thirdItem = new ItemBuilder(Material.valueOf(plugin.getConfig().getString("settings.staff-items.item-3.item"))).
                setName(plugin.getConfig().getString("settings.staff-items.item-3.name").replace("&","§")).addLore(itemLore3).toItemStack();

        ItemStack fourthItem = new ItemBuilder(Material.valueOf(plugin.getConfig().getString("settings.staff-items.item-4.item"))).
                setName(plugin.getConfig().getString("settings.staff-items.item-4.name").replace("&","§")).addLore(itemLore4).toItemStack();

        ItemStack fifthItem = new ItemBuilder(Material.valueOf(plugin.getConfig().getString("settings.staff-items.item-5.item"))).
                setName(plugin.getConfig().getString("settings.staff-items.item-5.name").replace("&","§")).addLore(itemLore5).toItemStack();

        // Slots come from getInt, and a missing key gives 0. If two items share a slot, the later
        // setItem wins: with item-2 and item-5 both at 4, only fifthItem stays.
        inventory.setItem(plugin.getConfig().getInt("settings.staff-items.item-1.slot"), firstItem);
        inventory.setItem(plugin.getConfig().getInt("settings.staff-items.item-2.slot"), secondItem);
        inventory.setItem(plugin.getConfig().getInt("settings.staff-items.item-3.slot"), thirdItem);
        inventory.setItem(plugin.getConfig().getInt("settings.staff-items.item-4.slot"), fourthItem);
        inventory.setItem(plugin.getConfig().getInt("settings.staff-items.item-5.slot"), fifthItem);

        player.updateInventory();
    }

    public StaffManager(StaffMode plugin) {
        this.plugin = plugin;
    }

    public StaffMode getPlugin() {
        return plugin;
    }

    /**
     * Returns the field itself, so a caller's edits change what disableMode later finds.
     */
    public HashMap<UUID, PlayerSnapshot> getInventories() {
        return inventories;
    }
}
