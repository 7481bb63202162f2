/*
 * Holds a player's state in four fields that start null. Each setter stores the reference it is
 * given and each getter returns it unchanged, so later changes to a stored array or collection
 * show through.
 */
package it.brimevio.staffmode.object;

import java.util.Collection;

import org.bukkit.GameMode;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

/**
 * What a player had before staff mode: armor, items, potion effects and game mode.
 */
public class PlayerSnapshot {

    /**
     * Null until setArmor is called, like the other three fields.
     */
    private ItemStack[] armor;
    private ItemStack[] items;
    private Collection<PotionEffect> effects;
    private GameMode gameMode;

    public ItemStack[] getArmor() {
        return armor;
    }

    public void setArmor(ItemStack[] armor) {
        this.armor = armor;
    }

    public ItemStack[] getItems() {
        return items;
    }

    public void setItems(ItemStack[] items) {
        this.items = items;
    }

    public Collection<PotionEffect> getEffects() {
        return effects;
    }

    public void setEffects(Collection<PotionEffect> effects) {
        this.effects = effects;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }
}
