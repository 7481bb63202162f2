// Bukkit API stand-in.
package org.bukkit;

public enum Material {
    BOOK, FEATHER, COMPASS, ENDER_PEARL, PACKED_ICE, DIAMOND, IRON_HELMET;

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
