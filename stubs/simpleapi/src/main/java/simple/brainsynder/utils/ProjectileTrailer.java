// SimpleAPI stand-in: a trail behind a projectile; starting it prints the trail it would draw (no renderer is rebuilt).
package simple.brainsynder.utils;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.plugin.Plugin;

import simple.brainsynder.api.ParticleMaker;
import simple.brainsynder.api.Trailer;

public class ProjectileTrailer implements Trailer {
    private final Projectile projectile;
    private final Player shooter;
    private final ParticleMaker maker;

    public ProjectileTrailer(Projectile projectile, Player shooter, ParticleMaker maker) {
        this.projectile = projectile;
        this.shooter = shooter;
        this.maker = maker;
    }

    @Override
    public void start(Plugin plugin) {
        System.out.println("SimpleAPI >> trail of " + maker + " behind " + projectile.getClass().getSimpleName() + " shot by " + shooter.getName());
    }
}
