/*
 * Manages the message texts in Language.yml in the plugin data folder. The static fields hold the
 * YAML keys, and loadDefaults writes a default text for each key that is missing. getString
 * returns the stored text with & codes turned into section signs. Every method reloads the file
 * from disk, so changes to the file are read on the next call. Each set call saves the file
 * straight away.
 */
package lorsaro.brainsynder.files;

import lorsaro.brainsynder.Core;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Language {
	private Core _core;

	public Language (Core core) {
		_core = core;
	}

	/**
	 * These are key names, not messages, and are meant to be passed to getString. The %particle%,
	 * %value% and %list% placeholders in the defaults are left as they are by getString.
	 */
	public static String
			NoPermission = "No-Permission",
			Waring = "Warning",
			SetParticle = "Set-Particle",
			Toggled = "Toggled-On-Off",

			Header = "Header",
			Header2 = "Header2",
			Lists = "Particle-List-Prefix",

			Unknown = "Unknown-Command",
			UnknownParticle = "Unknown-Particle",
			Missingarg = "Missing-Arg";

	/**
	 * checkNull is true, so each default is written only when its key is absent, and edited
	 * messages survive.
	 */
	public void loadDefaults () {
		set(true,NoPermission, "&eYou do not have permission for this command.");
		set(true,Waring, "&eThis particle does not work at the moment.");
		set(true,SetParticle, "&eSet your particle to: &7%particle%");
		set(true,Toggled, "&eYou have set your trailer to: &7%value%");

		set(true,Header, "&6&m------------[&eArrowTrails&6&m]------------");
		set(true,Header2, "&6&m------------[&eArrowTrails&6&m]------------");
		set(true,Lists, "&eParticles: &7%list%");

		set(true,Unknown, "&eUnknown LorsaRo Command.");
		set(true,UnknownParticle, "&eUnknown Particle, do &7/lorsaro particles &efor a list of particles");
		set(true,Missingarg, "&eMissing argument, type &7/lorsaro &efor help");
	}

	public String getString (String tag) {
		File f = new File(_core.getDataFolder(), "Language.yml");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		// A missing key returns the key itself; for example, getString("Unknown-Command") yields
		// "Unknown-Command" when the file lacks that entry.
		return (con.get(tag) != null ? translate(con.getString(tag)) : tag);
	}

	public boolean getBoolean (String tag) {
		File f = new File(_core.getDataFolder(), "Language.yml");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		// Returns false both when the key is missing and when it is set to false.
		return (con.get(tag) != null && con.getBoolean(tag));
	}

	public List<String> getStringList(String tag) {
		File f = new File(_core.getDataFolder(), "Language.yml");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		// Returns null, not an empty list, when the key is missing.
		return (con.get(tag)!=null ? con.getStringList(tag) : null);
	}

	public  String translate (String msg) {
		// Every ampersand is replaced, so a literal & in a message also becomes a colour code
		// prefix.
		return msg.replace("&","§");
	}

	/**
	 * With checkNull false, the value is always overwritten. The file is saved even when nothing
	 * changed, and save errors are printed, not thrown.
	 */
	public void set (boolean checkNull, String tag, Object data) {
		File f = new File(_core.getDataFolder(), "Language.yml");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		if (checkNull) {
			if (con.get(tag) == null) {
				con.set(tag, data);
			}
		} else {
			con.set(tag, data);
		}

		try {
			con.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
