// Minecraft server stand-in: an ender pearl.
package org.bukkit.entity;

public class EnderPearl extends Projectile {
}
