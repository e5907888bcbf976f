// Minecraft server stand-in: a task that the server runs as its ticks pass.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        Bukkit.getServer().runTaskTimer(this, delay, period);
    }
}
