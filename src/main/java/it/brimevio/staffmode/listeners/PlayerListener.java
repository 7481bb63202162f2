/*
 * Enforces staff-mode and freeze rules through Bukkit events and adds chat features. Most handlers
 * ask the plugin's staff and freeze managers whether the player is affected and cancel the event
 * if so; quitting clears both states and alerts staff about a frozen player leaving. Chat handling
 * highlights mentioned names and blocks blacklisted words, driven by config keys read on each
 * event. Right-clicks with configured staff items dispatch commands or teleport, gated by a
 * per-player cooldown held in a map that the three private cooldown helpers share.
 */
package it.brimevio.staffmode.listeners;

import it.brimevio.staffmode.StaffMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerListener implements Listener {
    private final StaffMode plugin;
    /**
     * Maps each player to the epoch-millisecond time their staff-item cooldown ends; entries are
     * removed lazily by hasCooldown or by the task scheduled in startCooldown.
     */
    private Map<Player, Long> cooldown = new HashMap<>();

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event){
        Player player = event.getPlayer();
        if(plugin.getStaffManager().isInStaffMode(player)){
            plugin.getStaffManager().disableMode(player);
        }

        if(plugin.getFreezeManager().isFrozen(player)){
            plugin.getFreezeManager().unfreeze(player);
            // Staff are found by the same permission node that gates /staff; {player} in the
            // message becomes the leaving player's name.
            Bukkit.getServer().getOnlinePlayers().stream().filter(p -> p.hasPermission(plugin.getConfig().getString("settings.staffmode-permission"))).forEach(p -> p.sendMessage(plugin.getConfig().getString("messages.player-logged-while-frozen").replace("&", "§").replace("{player}", player.getName())));
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event){
        Player player = event.getPlayer();
        // The staff and frozen checks are independent, so either state alone cancels the event.
        if(plugin.getStaffManager().isInStaffMode(player)){
            event.setCancelled(true);
        }
        if(plugin.getFreezeManager().isFrozen(player)){
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event){
        Player player = event.getPlayer();
        if(plugin.getStaffManager().isInStaffMode(player)){
            event.setCancelled(true);
        }
        if(plugin.getFreezeManager().isFrozen(player)){
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerPickupItem(PlayerPickupItemEvent event){
        Player player = event.getPlayer();
        if(plugin.getStaffManager().isInStaffMode(player)){
            event.setCancelled(true);
        }
        if(plugin.getFreezeManager().isFrozen(player)){
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event){
        Player player = (Player)event.getWhoClicked();
        if(plugin.getStaffManager().isInStaffMode(player)){
            event.setCancelled(true);
            // After cancelling, updateInventory resends the inventory so the client does not keep
            // showing the moved item.
            player.updateInventory();
        }
        if(plugin.getFreezeManager().isFrozen(player)){
            event.setCancelled(true);
            player.updateInventory();
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event){
        if(plugin.getFreezeManager().isFrozen(event.getPlayer())){
            // Resetting the destination to the origin undoes every move, including head rotation,
            // since any change of location fires this event.
            event.setTo(event.getFrom());
        }
    }

    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event){
        // Frozen players may still use private messaging commands
        String commandLabel = event.getMessage().split(" ", 2)[0];
        // Only the first word of the message is compared, exactly and case-sensitively, so /msg
        // with arguments passes but /MSG or a namespaced form does not.
        if(commandLabel.equals("/msg") || commandLabel.equals("/r") || commandLabel.equals("/tell") || commandLabel.equals("/w")) {
            return;
        }
        // Any other command from a frozen player is cancelled with a notice; players who are not
        // frozen are untouched here.
        if(plugin.getFreezeManager().isFrozen(event.getPlayer())){
            event.setCancelled(true);
            event.getPlayer().sendMessage(plugin.getConfig().getString("messages.frozen-player-command").replace("&", "§"));
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event){
        // Only players taking damage are considered; staff and frozen players become invulnerable.
        if(!(event.getEntity() instanceof Player)) return;
        Player player = (Player)event.getEntity();
        if(plugin.getStaffManager().isInStaffMode(player)){
            event.setCancelled(true);
        }
        if(plugin.getFreezeManager().isFrozen(player)){
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event){
        // Here the damager is checked, so staff and frozen players cannot hurt other entities.
        if(!(event.getDamager() instanceof Player)) return;
        Player player = (Player)event.getDamager();
        if(plugin.getStaffManager().isInStaffMode(player)){
            event.setCancelled(true);
        }
        if(plugin.getFreezeManager().isFrozen(player)){
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event){
        Player player = event.getPlayer();
        if(plugin.getStaffManager().isInStaffMode(player)){
            event.setCancelled(true);
        }
        if(plugin.getFreezeManager().isFrozen(player)){
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event){
        Player player = event.getPlayer();
        // The original text is kept so name and word matches test what the player typed, not the
        // message after mention highlighting rewrites it.
        String message = event.getMessage();

        if(plugin.getConfig().getBoolean("settings.mentions.enabled")){
            // For each recipient whose name appears in the message, other than the sender, the
            // name is replaced by the configured color, an @ and the name, followed by §r to reset
            // formatting. The & to § conversion runs on the whole message, so color codes typed by
            // the sender are also applied. Example: 'hi Steve' with color &e becomes 'hi
            // §e@Steve§r'.
            event.getRecipients().forEach(p -> {
                if(message.contains(p.getName())){
                    if(p.getName().equals(player.getName())) return;
                    event.setMessage(event.getMessage().replace(p.getName(), plugin.getConfig().getString("settings.mentions.color-mention") + "@" + p.getName() + "§r").replace("&", "§"));
                    p.sendMessage(plugin.getConfig().getString("settings.mentions.message").replace("&", "§").replace("{player}", player.getName()));
                    if(plugin.getConfig().getBoolean("settings.mentions.sound.enabled")){
                        // Sound.valueOf throws IllegalArgumentException if the configured name is
                        // not a Sound constant; volume and pitch are both 100.
                        p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("settings.mentions.sound.sound")), 100, 100);
                    }
                    if(plugin.getConfig().getBoolean("settings.mentions.title.enabled")){
                        // Square brackets are stripped from title and subtitle after color
                        // conversion, and {player} becomes the sender's name.
                        p.sendTitle(plugin.getConfig().getString("settings.mentions.title.title").replace("&", "§").replace("[", "").replace("]", "").replace("{player}", player.getName()), plugin.getConfig().getString("settings.mentions.title.subtitle").replace("&", "§").replace("[", "").replace("]", "").replace("{player}", player.getName()));
                    }
                }
            });
        }

        if(plugin.getConfig().getBoolean("settings.chat-moderations.enabled")){
            List<String> blacklistedWords = plugin.getConfig().getStringList("settings.chat-moderations.blacklisted-words");
            // Matching is a case-sensitive substring test against the original text. Each
            // blacklisted word found cancels the message and sends its own notices, so two matched
            // words tell the sender twice and staff twice, each with its own {word}.
            blacklistedWords.forEach(word -> {
                if(message.contains(word)){
                    event.setCancelled(true);
                    player.sendMessage(plugin.getConfig().getString("settings.chat-moderations.message").replace("&", "§"));
                    Bukkit.getOnlinePlayers().forEach(p -> {
                        if(p.hasPermission(plugin.getConfig().getString("settings.staffmode-permission"))){
                            p.sendMessage(plugin.getConfig().getString("settings.chat-moderations.staff-notify").replace("&", "§").replace("{player}", player.getName()).replace("{word}", word));
                        }
                    });
                }
            });
        }
    }

    @EventHandler
    public void onPlayerChangedWorld(PlayerChangedWorldEvent event){
        Player player = event.getPlayer();
        if(plugin.getStaffManager().isInStaffMode(player)){
            // Both tasks run 5 ticks after the world change, re-enabling flight and creative mode
            // for a player still in staff mode.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        player.setAllowFlight(true);
                        player.setFlying(true);
            }, 5L);
            Bukkit.getScheduler().runTaskLater(plugin, () -> player.setGameMode(GameMode.CREATIVE), 5L);
        }
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event){
        Player player = event.getPlayer();
        if(plugin.getStaffManager().isInStaffMode(player) && event.getRightClicked() instanceof Player){
            Player rightClicked = (Player)event.getRightClicked();
            // The cooldown is checked and started before the held item is compared, so
            // right-clicking a player with any item starts it.
            if(hasCooldown(player)) {
                player.sendMessage(plugin.getConfig().getString("messages.on-cooldown").replace("&", "§").replace("{time}", String.valueOf(getCooldown(player))));
                event.setCancelled(true);
                return;
            } else {
                startCooldown(player);
            }

            // Material.getMaterial returns null for an unknown name, and equals(null) is false, so
            // a misconfigured item never dispatches. The command runs as the staff player with
            // {player} replaced by the clicked player's name.
            if(player.getItemInHand().getType().equals(Material.getMaterial(plugin.getConfig().getString("settings.staff-items.item-1.item").toUpperCase()))){
                Bukkit.dispatchCommand(player, plugin.getConfig().getString("settings.staff-items.item-1.command").replace("{player}", rightClicked.getName()));
            }

            if(player.getItemInHand().getType().equals(Material.getMaterial(plugin.getConfig().getString("settings.staff-items.item-5.item").toUpperCase()))){
                Bukkit.dispatchCommand(player, plugin.getConfig().getString("settings.staff-items.item-5.command").replace("{player}", rightClicked.getName()));
            }
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event){
        Player player = event.getPlayer();
        // The action name test accepts both RIGHT_CLICK_AIR and RIGHT_CLICK_BLOCK; an empty hand
        // gives a null item and skips everything.
        if(plugin.getStaffManager().isInStaffMode(player) && event.getItem() != null && event.getAction().toString().startsWith("RIGHT")){

            if(hasCooldown(player)) {
                player.sendMessage(plugin.getConfig().getString("messages.on-cooldown").replace("&", "§").replace("{time}", String.valueOf(getCooldown(player))));
                event.setCancelled(true);
                return;
            } else {
                startCooldown(player);
            }

            if(event.getItem().getType().equals(Material.getMaterial(plugin.getConfig().getString("settings.staff-items.item-2.item").toUpperCase()))) {
                Bukkit.dispatchCommand(player, plugin.getConfig().getString("settings.staff-items.item-2.command"));
            }
            if(event.getItem().getType().equals(Material.getMaterial(plugin.getConfig().getString("settings.staff-items.item-3.item").toUpperCase()))) {
                Bukkit.dispatchCommand(player, plugin.getConfig().getString("settings.staff-items.item-3.command"));
            }
            if(event.getItem().getType().equals(Material.getMaterial(plugin.getConfig().getString("settings.staff-items.item-4.item").toUpperCase()))) {
                // Item 4 dispatches no command; when its configured command contains
                // {randomtp-function}, the player is teleported to an online player chosen
                // uniformly at random.
                if(plugin.getConfig().getString("settings.staff-items.item-4.command").contains("{randomtp-function}")){
                    List<Player> players = new ArrayList<>(Bukkit.getOnlinePlayers());
                    Player target = players.get(new Random().nextInt(players.size()));
                    player.teleport(target);
                }
            }

        }
    }

    private boolean hasCooldown(Player player) {
        if (this.cooldown.containsKey(player)) {
            long cooldownEnd = this.cooldown.get(player);
            // Example: a deadline 2500 ms ahead is still active; an expired deadline is removed
            // here so the map does not keep it.
            if (cooldownEnd - System.currentTimeMillis() > 0L)
                return true;
            this.cooldown.remove(player);
        }
        return false;
    }

    private void startCooldown(Player player) {
        // The deadline uses seconds from settings.cooldown-time; with 3 it is now plus 3000 ms,
        // and the removal task runs after 20 × 3 = 60 ticks, about the same time. A new call
        // overwrites the previous deadline.
        long cooldownEnd = System.currentTimeMillis() + plugin.getConfig().getInt("settings.cooldown-time") * 1000L;
        this.cooldown.put(player, cooldownEnd);
        new BukkitRunnable() {
            public void run() {
                cooldown.remove(player);
            }
        }.runTaskLater(plugin, 20L * plugin.getConfig().getLong("settings.cooldown-time"));
    }

    private long getCooldown(Player player) {
        if (this.cooldown.containsKey(player))
            return (this.cooldown.get(player) - System.currentTimeMillis()) / 1000L;
        return 0L;
    }

    public PlayerListener(StaffMode plugin) {
        this.plugin = plugin;
    }
}
