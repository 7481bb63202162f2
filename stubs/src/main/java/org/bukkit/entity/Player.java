// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
    void updateInventory();
    void setFlying(boolean value);
    void setAllowFlight(boolean flight);
    void setFlySpeed(float value);
    float getFlySpeed();
    boolean getAllowFlight();
    void playSound(Location location, Sound sound, float volume, float pitch);
    void sendTitle(String title, String subtitle);
}
