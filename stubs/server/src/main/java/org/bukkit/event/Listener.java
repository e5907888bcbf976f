// Minecraft server stand-in: a class whose @EventHandler methods are handed events.
package org.bukkit.event;

public interface Listener {
}
