// Minecraft server stand-in: a thrown potion.
package org.bukkit.entity;

public class ThrownPotion extends Projectile {
}
