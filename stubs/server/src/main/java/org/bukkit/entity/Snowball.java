// Minecraft server stand-in: a snowball.
package org.bukkit.entity;

public class Snowball extends Projectile {
}
