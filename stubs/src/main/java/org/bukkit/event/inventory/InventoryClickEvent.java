// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.*;

public class InventoryClickEvent extends Event implements Cancellable {
    private final HumanEntity whoClicked;

    public InventoryClickEvent(HumanEntity whoClicked) { this.whoClicked = whoClicked; }
    public HumanEntity getWhoClicked() { return whoClicked; }
}
