// Minecraft server stand-in: a thrown egg.
package org.bukkit.entity;

public class Egg extends Projectile {
}
