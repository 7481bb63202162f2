// Bukkit API stand-in.
package org.bukkit.inventory;

public interface Inventory {
    ItemStack[] getContents();
    void setContents(ItemStack[] items);
    void remove(ItemStack item);
    void setItem(int index, ItemStack item);
}
