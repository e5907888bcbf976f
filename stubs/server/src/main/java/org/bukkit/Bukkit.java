// Minecraft server stand-in: Bukkit's static access to the running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static String getBukkitVersion() {
        return "1.10.2-R0.1-SNAPSHOT";
    }
}
