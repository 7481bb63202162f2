// LunarClient-API stand-in.
package com.lunarclient.bukkitapi;

import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LunarClientAPI extends JavaPlugin {
    private static LunarClientAPI instance;
    private final Map<List<Player>, List<String>> nametags = new HashMap<>();

    public static LunarClientAPI getInstance() { return instance; }

    @Override
    public void onEnable() { instance = this; }

    /**
     * This stub only records and logs the nametag; the real API sends it to the viewer's client.
     */
    public void overrideNametag(Player target, List<String> nametag, Player viewer) {
        nametags.put(Arrays.asList(target, viewer), nametag);
        getLogger().info(viewer.getName() + " sees " + target.getName() + " as " + nametag);
    }

    public void resetNametag(Player target, Player viewer) {
        nametags.remove(Arrays.asList(target, viewer));
        getLogger().info(viewer.getName() + " sees " + target.getName() + " as before");
    }

    public List<String> getNametag(Player target, Player viewer) { return nametags.get(Arrays.asList(target, viewer)); }
}
