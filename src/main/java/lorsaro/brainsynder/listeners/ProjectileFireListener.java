/*
 * Draws a particle trail behind arrows, fish hooks, snowballs, eggs and thrown potions that
 * players launch, and keeps state for each player in core.playerMap, keyed by name. Joining puts a
 * new SavePlayer in the map, and quitting or being kicked calls save on it. A launch gets a trail
 * only when ProjectileTrails is true, the shooter has a map entry and that entry is enabled. Each
 * started trailer is stored in core.trailArrows under its projectile.
 */
package lorsaro.brainsynder.listeners;

import lorsaro.brainsynder.Core;
import lorsaro.brainsynder.SavePlayer;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Egg;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import simple.brainsynder.api.ParticleMaker;
import simple.brainsynder.api.Trailer;
import simple.brainsynder.exceptions.MissingParticleException;
import simple.brainsynder.utils.ProjectileTrailer;

public class ProjectileFireListener implements Listener {
	private Core core;

	public ProjectileFireListener (Core core) {
		this.core = core;
	}

	@EventHandler
	public void onFireArrow (ProjectileLaunchEvent e) {
		if ((e.getEntity() instanceof Arrow) || (e.getEntity() instanceof FishHook) || (e.getEntity() instanceof Snowball) || (e.getEntity() instanceof Egg) || (e.getEntity() instanceof ThrownPotion)) {
			// The setting is read on every launch rather than cached.
			if (!core.getConfig().getBoolean("ProjectileTrails")) return;
			if (e.getEntity().getShooter() instanceof Player) {
				Player p = (Player) e.getEntity().getShooter();
				SavePlayer sp = core.playerMap.get(p.getName());
				// A shooter without a map entry gets no trail.
				if (sp == null) return;
				if (!sp.isEnabled()) return;
				ParticleMaker.Particle particle = sp.getParticle();
				// This is the same fallback as FileManager.getParticleString: these four item and
				// block particles become CRIT before the maker is built.
				if ((particle == ParticleMaker.Particle.ITEM_CRACK) || (particle == ParticleMaker.Particle.ITEM_TAKE) || (particle == ParticleMaker.Particle.BLOCK_CRACK) || (particle == ParticleMaker.Particle.BLOCK_DUST))
					particle = ParticleMaker.Particle.CRIT;
				try {
					Trailer trailArrow = new ProjectileTrailer(e.getEntity(), p, new ParticleMaker(particle, 5, 0.1, 0.1, 0.1));
					trailArrow.start(core);
					core.trailArrows.put(e.getEntity(), trailArrow);
				} catch (MissingParticleException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	@EventHandler
	public void onJoin (PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Replaces any earlier entry under the same name.
		core.playerMap.put(p.getName(), new SavePlayer(p, core));
	}


	@EventHandler
	public void onQuit (PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// Throws NullPointerException if the player has no entry. The entry stays in the map after
		// saving.
		core.playerMap.get(p.getName()).save();
	}

	@EventHandler
	public void onKick (PlayerKickEvent e) {
		Player p = e.getPlayer();
		// In Bukkit a kick is also followed by a quit event, so save can run twice for one player.
		core.playerMap.get(p.getName()).save();
	}
}
