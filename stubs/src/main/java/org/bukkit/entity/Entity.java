// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.metadata.Metadatable;

public interface Entity extends Metadatable {
    Location getLocation();
    boolean teleport(Entity destination);
    UUID getUniqueId();
}
