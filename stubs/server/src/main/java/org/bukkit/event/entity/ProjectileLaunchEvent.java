// Minecraft server stand-in: a projectile was launched.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;

public class ProjectileLaunchEvent {
    private final Projectile entity;

    public ProjectileLaunchEvent(Projectile entity) {
        this.entity = entity;
    }

    public Projectile getEntity() {
        return entity;
    }
}
