// Minecraft server stand-in: an arrow.
package org.bukkit.entity;

public class Arrow extends Projectile {
}
