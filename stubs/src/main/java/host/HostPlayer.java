// Stand-in for a server's player.
package host;

import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.*;

public class HostPlayer implements Player {
    public final List<String> received = new ArrayList<>();
    private final String name;
    private final HostInventory inventory = new HostInventory();
    private final Map<String, Map<Plugin, MetadataValue>> metadata = new HashMap<>();
    private final List<PotionEffect> effects = new ArrayList<>();
    private Location location = new Location();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean op, flying, allowFlight;
    private float flySpeed = 0.1f;

    public HostPlayer(String name) { this.name = name; }

    public void chat(String message) {
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) Bukkit.dispatchCommand(this, message.substring(1));
            return;
        }
        // The event is fired on the calling thread, and each line always reads <name> message
        // whatever format a listener sets, unlike Bukkit.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message, new HashSet<>(Bukkit.getOnlinePlayers()));
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) event.getRecipients().forEach(player -> player.sendMessage("<" + name + "> " + event.getMessage()));
    }

    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle) { sendMessage("[title] " + title + " / " + subtitle); }
    public void playSound(Location location, Sound sound, float volume, float pitch) { sendMessage("[sound] " + sound); }
    public String getName() { return name; }
    public void setOp(boolean value) { op = value; }
    /**
     * Here op means every permission and non-op means none, while Bukkit also weighs permission
     * attachments and each node's default.
     */
    public boolean hasPermission(String name) { return op; }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    /**
     * This gives the stored Location itself, which teleport then shares, while Bukkit's
     * getLocation returns a new Location on each call.
     */
    public Location getLocation() { return location; }

    public boolean teleport(Entity destination) {
        location = destination.getLocation();
        return true;
    }

    public HostInventory getInventory() { return inventory; }
    public ItemStack getItemInHand() { return inventory.getContents()[inventory.heldItemSlot]; }
    public void updateInventory() { }
    public GameMode getGameMode() { return gameMode; }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
        allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
        flying &= allowFlight;
    }

    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects); }
    public boolean addPotionEffects(Collection<PotionEffect> effects) { return this.effects.addAll(effects); }
    public void removePotionEffect(PotionEffectType type) { effects.removeIf(effect -> effect.getType() == type); }
    public boolean isFlying() { return flying; }
    public void setFlying(boolean value) { flying = value; }
    public boolean getAllowFlight() { return allowFlight; }
    public void setAllowFlight(boolean flight) { allowFlight = flight; }
    public float getFlySpeed() { return flySpeed; }
    public void setFlySpeed(float value) { flySpeed = value; }

    public void setMetadata(String metadataKey, MetadataValue newMetadataValue) {
        metadata.computeIfAbsent(metadataKey, key -> new HashMap<>()).put(newMetadataValue.getOwningPlugin(), newMetadataValue);
    }

    public boolean hasMetadata(String metadataKey) { return !metadata.getOrDefault(metadataKey, new HashMap<>()).isEmpty(); }
    public void removeMetadata(String metadataKey, Plugin owningPlugin) { metadata.getOrDefault(metadataKey, new HashMap<>()).remove(owningPlugin); }
}
