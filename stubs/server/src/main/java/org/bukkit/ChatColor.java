// Minecraft server stand-in: the chat colour codes that are used.
package org.bukkit;

public enum ChatColor {
    GREEN;

    @Override
    public String toString() {
        return "§a";
    }
}
