/*
 * Builds one ItemStack of a given material. Each chained call reads the stack's meta, changes it
 * and writes it back, and toItemStack returns that same stack.
 */
package it.brimevio.staffmode.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    private final ItemStack itemStack;

    public ItemBuilder(Material material) {
        this.itemStack = new ItemStack(material);
    }

    public ItemBuilder setName(String name) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(name);
        itemStack.setItemMeta(itemMeta);
        return this;
    }

    public ItemBuilder addLore(List<String> lore) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        // Lore is appended, not replaced: existing lore [a] plus addLore([b]) gives [a, b], and a
        // stack without lore starts from an empty list.
        List<String> lines = itemMeta.getLore() == null ? new ArrayList<>() : new ArrayList<>(itemMeta.getLore());
        lines.addAll(lore);
        itemMeta.setLore(lines);
        itemStack.setItemMeta(itemMeta);
        return this;
    }

    public ItemStack toItemStack() {
        return itemStack;
    }
}
