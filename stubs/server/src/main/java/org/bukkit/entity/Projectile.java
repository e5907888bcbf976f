// Minecraft server stand-in: a launched projectile, of the kind its subclass names.
package org.bukkit.entity;

public class Projectile {
    private Player shooter;

    public Player getShooter() {
        return shooter;
    }

    public static Projectile launch(String kind, Player shooter) throws ReflectiveOperationException {
        Projectile projectile = (Projectile) Class.forName("org.bukkit.entity." + kind).getDeclaredConstructor().newInstance();
        projectile.shooter = shooter;
        return projectile;
    }
}
