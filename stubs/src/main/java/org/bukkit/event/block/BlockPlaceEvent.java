// Bukkit API stand-in.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.*;

public class BlockPlaceEvent extends Event implements Cancellable {
    private final Player player;

    public BlockPlaceEvent(Player player) { this.player = player; }
    public Player getPlayer() { return player; }
}
