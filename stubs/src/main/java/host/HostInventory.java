// Stand-in for a server's player inventory.
package host;

import org.bukkit.inventory.*;

public class HostInventory implements PlayerInventory {
    private final ItemStack[] items = new ItemStack[36];
    private final ItemStack[] armor = new ItemStack[4];
    int heldItemSlot;

    public ItemStack[] getContents() { return items.clone(); }
    public void setContents(ItemStack[] items) { System.arraycopy(items, 0, this.items, 0, this.items.length); }
    public void setItem(int index, ItemStack item) { items[index] = item; }
    /**
     * There is no range check here, while Bukkit throws for a slot outside 0 to 8.
     */
    public void setHeldItemSlot(int slot) { heldItemSlot = slot; }

    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].equals(item)) items[i] = null;
        }
    }

    public ItemStack[] getArmorContents() { return armor.clone(); }
    public void setArmorContents(ItemStack[] items) { System.arraycopy(items, 0, armor, 0, armor.length); }
    public void setBoots(ItemStack boots) { armor[0] = boots; }
    public void setLeggings(ItemStack leggings) { armor[1] = leggings; }
    public void setChestplate(ItemStack chestplate) { armor[2] = chestplate; }
    public void setHelmet(ItemStack helmet) { armor[3] = helmet; }
}
