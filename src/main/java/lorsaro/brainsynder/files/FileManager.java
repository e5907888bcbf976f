/*
 * Keeps plugin settings and each player's trail choice in the plugin config, with player keys
 * under SavedPlayers.<uuid>. The constructor creates the Language helper before it writes
 * defaults, because loadConfigDefaults also fills Language.yml through it. Each setter saves the
 * config immediately after its change.
 */
package lorsaro.brainsynder.files;

import lorsaro.brainsynder.Core;

import org.bukkit.entity.Player;

import simple.brainsynder.api.ParticleMaker;

public class FileManager {
	private Core core;
	private Language language;

	public FileManager (Core core){
		this.core = core;
		language = new Language(core);
		loadConfigDefaults();
	}

	public Language getLanguage () {
		return language;
	}


	public void loadConfigDefaults () {
		set("ProjectileTrails", true);

		set("MySql.Enabled", false);
		set("MySql.Table", "LorsaRo");
		set("MySql.Host", "localhost");
		set("MySql.Port", "3306");
		set("MySql.Database", "database");
		set("MySql.Username", "username");
		set("MySql.Password", "password");

		language.loadDefaults();
	}

	/**
	 * Writes the default only when the key is absent, so values an admin has changed are kept. The
	 * config is saved only when something was written.
	 */
	private void set (String tag, Object data) {
		if (core.getConfig().get(tag) == null) {
			core.getConfig().set(tag, data);
			core.saveConfig();
		}
	}

	/**
	 * Compares the saved name to every particle without regard to case. An incompatible particle,
	 * or one of the four item and block particles, falls back to CRIT. Returns null when no name
	 * is saved or no particle matches.
	 */
	public ParticleMaker.Particle getParticleString (Player p) {
		String target = core.getConfig().getString("SavedPlayers."+p.getUniqueId().toString()+".Particle");
		for (ParticleMaker.Particle particle : ParticleMaker.Particle.values()) {
			if (particle.getName().equalsIgnoreCase(target)) {
				if (particle.isCompatable()) {
					if ((particle == ParticleMaker.Particle.ITEM_CRACK) || (particle == ParticleMaker.Particle.ITEM_TAKE) || (particle == ParticleMaker.Particle.BLOCK_CRACK) || (particle == ParticleMaker.Particle.BLOCK_DUST)) {
						return ParticleMaker.Particle.CRIT;
					}
					return particle;
				} else {
					return ParticleMaker.Particle.CRIT;
				}
			}
		}
		return null;
	}

	public boolean isEnabled (Player p) {
		// A missing key counts as off instead of relying on the default of getBoolean.
		if (core.getConfig().get("SavedPlayers."+p.getUniqueId().toString()+".Active") == null) return false;
		return core.getConfig().getBoolean("SavedPlayers."+p.getUniqueId().toString()+".Active");
	}

	public void setParticleString (Player p, String value) {
		core.getConfig().set("SavedPlayers."+p.getUniqueId().toString()+".Particle", value);
		core.saveConfig();
	}

	public void setEnabled (Player p, boolean value) {
		core.getConfig().set("SavedPlayers."+p.getUniqueId().toString()+".Active", value);
		core.saveConfig();
	}

}
