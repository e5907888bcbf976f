// Minecraft server stand-in: a fishing hook.
package org.bukkit.entity;

public class FishHook extends Projectile {
}
