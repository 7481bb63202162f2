// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.GameMode;
import org.bukkit.inventory.*;
import org.bukkit.potion.*;

public interface HumanEntity extends Entity {
    PlayerInventory getInventory();
    ItemStack getItemInHand();
    GameMode getGameMode();
    void setGameMode(GameMode mode);
    Collection<PotionEffect> getActivePotionEffects();
    boolean addPotionEffects(Collection<PotionEffect> effects);
    void removePotionEffect(PotionEffectType type);
}
