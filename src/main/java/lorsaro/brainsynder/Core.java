/*
 * Bukkit plugin entry point that wires the particle-trail features together. On enable, it checks
 * for the SimpleAPI plugin, builds the list of offerable particle names, creates the FileManager,
 * opens MySQL if configured, and registers the command executor and projectile listener. It keeps
 * shared state that the commands and SavePlayer read and change: the projectile-to-trail map, the
 * per-player settings map keyed by player name, and the particle name list. On disable, it writes
 * every online player's settings back to storage and closes the database when MySQL is enabled.
 */
package lorsaro.brainsynder;

import lorsaro.brainsynder.commands.CMD_Main;
import lorsaro.brainsynder.database.DatabaseManager;
import lorsaro.brainsynder.files.FileManager;
import lorsaro.brainsynder.listeners.ProjectileFireListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import simple.brainsynder.api.ParticleMaker;
import simple.brainsynder.api.Trailer;
import simple.brainsynder.utils.SpigotPluginHandler;

public class Core extends JavaPlugin {
    /**
     * Maps each fired projectile to the trail drawn behind it; the field is public so the listener
     * can reach it through the Core instance.
     */
    public Map<Projectile, Trailer> trailArrows = new HashMap<Projectile, Trailer>();
    /**
     * Per-player settings keyed by player name, not UUID; the command classes look players up here
     * and expect an entry to exist.
     */
    public Map<String, SavePlayer> playerMap = new HashMap<String, SavePlayer>();
    /**
     * Names of the particles players may choose, filled once in onEnable and printed by the
     * particles subcommand.
     */
    public List<String> particles = new ArrayList<String>();
    private FileManager manager;
    private DatabaseManager database;

    @Override
    public void onEnable() {
        saveResource("Permissions.txt", true);
        Plugin plugin = getServer().getPluginManager().getPlugin("SimpleAPI");
        if (plugin == null) {
            System.out.println("LorsaRo >> Missing dependency (SimpleAPI) Must have the plugin in order to work the plugin");
            // Without SimpleAPI, enabling stops here, so manager, the commands and the listener
            // stay unset. MissingAPI runs at once and then every 2400 ticks, which is two minutes
            // at the normal 20 ticks per second.
            new MissingAPI(this).runTaskTimer(this, 0L, 2400L);
            return;
        }
        SpigotPluginHandler.registerPlugin(this, "examplecrafter", "0.3", "LorsaRo", 19074);
        // Keeps only particles that are compatible and not ITEM_CRACK, ITEM_TAKE, BLOCK_CRACK or
        // BLOCK_DUST. SavePlayer.getParticleString and CMD_SetParticles apply the same filter, so
        // this list matches what they accept.
        for (ParticleMaker.Particle particle : ParticleMaker.Particle.values()) {
            if (particle.isCompatable()) {
                if ((particle != ParticleMaker.Particle.ITEM_CRACK) && (particle != ParticleMaker.Particle.ITEM_TAKE)) {
                    if ((particle != ParticleMaker.Particle.BLOCK_CRACK) && (particle != ParticleMaker.Particle.BLOCK_DUST)) {
                        particles.add(particle.getName());
                    }
                }
            }
        }

        manager = new FileManager(this);

        // The same MySql.Enabled flag is read again by SavePlayer on every load and save to pick
        // SQL or file storage.
        if (getConfig().getBoolean("MySql.Enabled")) {
            database = new DatabaseManager();
            String tableName = getConfig().getString("MySql.Table");
            String mysqlhost = getConfig().getString("MySql.Host");
            String mysqlport = getConfig().getString("MySql.Port");
            String mysqldatabase = getConfig().getString("MySql.Database");
            String mysqlusername = getConfig().getString("MySql.Username");
            String mysqlpassword = getConfig().getString("MySql.Password");
            database.connect(tableName, mysqlhost, mysqlport, mysqldatabase, mysqlusername, mysqlpassword);
        }
        // Register Commands
        getCommand("lorsaro").setExecutor(new CMD_Main(this));
        // Register Listeners
        getServer().getPluginManager().registerEvents(new ProjectileFireListener(this), this);

        // For Reloading
        Collection<? extends Player> online = Bukkit.getOnlinePlayers();
        // Creates a SavePlayer for each player already online when the plugin is enabled, so that
        // lookups in playerMap find an entry for them.
        if (online.size() != 0) {
            for (Player p : online) {
                playerMap.put(p.getName(), new SavePlayer(p, this));
            }
        }
    }

    @Override
    public void onDisable() {
        if (manager == null) return; // onEnable stopped early (SimpleAPI missing): nothing was loaded
        Collection<? extends Player> online = Bukkit.getOnlinePlayers();
        if (online.size() != 0) {
            for (Player p : online) {
                // Writes each online player's settings before the entry is dropped from playerMap.
                playerMap.get(p.getName()).save();
                playerMap.remove(p.getName());
            }
        }
        // Closes the connection only under the flag that created the database object in onEnable.
        if (getConfig().getBoolean("MySql.Enabled"))
            database.closeConnection();
    }

    public FileManager getManager() {
        return manager;
    }
}
