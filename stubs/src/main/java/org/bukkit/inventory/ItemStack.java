// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.List;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final Meta meta = new Meta();

    public ItemStack(Material type) { this.type = type; }
    public Material getType() { return type; }
    /**
     * Never null here, unlike Bukkit for AIR.
     */
    public ItemMeta getItemMeta() { return meta.copy(); }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta.name = itemMeta.getDisplayName();
        meta.lore = itemMeta.getLore();
        // Always true, unlike Bukkit, which can refuse meta.
        return true;
    }

    private static class Meta implements ItemMeta {
        private String name;
        private List<String> lore;

        public String getDisplayName() { return name; }
        public void setDisplayName(String name) { this.name = name; }
        public List<String> getLore() { return lore; }
        public void setLore(List<String> lore) { this.lore = lore; }

        Meta copy() {
            Meta copy = new Meta();
            copy.name = name;
            copy.lore = lore;
            return copy;
        }
    }
}
