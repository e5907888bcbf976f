// Minecraft server stand-in: a loaded plugin.
package org.bukkit.plugin;

public interface Plugin {
}
