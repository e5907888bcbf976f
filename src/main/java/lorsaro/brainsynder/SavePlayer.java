/*
 * Holds one player's trail settings, whether trails are on and which particle to use, and moves
 * them between memory and storage. The constructor loads them at once, either from MySQL or from
 * FileManager, as the MySql.Enabled config flag decides. A missing or unusable particle becomes
 * CRIT. save() writes the settings back the same way and then removes the player from
 * Core.playerMap, so a new SavePlayer must be built before commands can find that player again.
 */
package lorsaro.brainsynder;

import lorsaro.brainsynder.database.DatabaseManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

import org.bukkit.entity.Player;

import simple.brainsynder.api.ParticleMaker;

/**
 * Extends DatabaseManager to use its getConnection() for the SQL queries.
 */
public class SavePlayer extends DatabaseManager {

    private Player p;
    private boolean enabled;
    private ParticleMaker.Particle particle;
    private UUID uuid;
    private Core core;

    public SavePlayer(Player p, Core core) {
        this.p = p;
        this.core = core;
        uuid = p.getUniqueId();
        load();
    }

    /**
     * Matches the stored name against every particle name, ignoring case. A compatible, allowed
     * match is returned. A match that is incompatible or one of the four excluded item or block
     * particles gives CRIT; for example, "block_dust" gives CRIT. Returns null when no name
     * matches, and load() then turns that into CRIT.
     */
    private ParticleMaker.Particle getParticleString(String name) {
        for (ParticleMaker.Particle particle : ParticleMaker.Particle.values()) {
            if (particle.getName().equalsIgnoreCase(name)) {
                if (particle.isCompatable()) {
                    if ((particle != ParticleMaker.Particle.ITEM_CRACK) && (particle != ParticleMaker.Particle.ITEM_TAKE)) {
                        if ((particle != ParticleMaker.Particle.BLOCK_CRACK) && (particle != ParticleMaker.Particle.BLOCK_DUST)) {
                            return particle;
                        }
                    }
                    return ParticleMaker.Particle.CRIT;
                }
                return ParticleMaker.Particle.CRIT;
            }
        }
        return null;
    }

    private void load() {
        boolean useSql = core.getConfig().getBoolean("MySql.Enabled");
        if (useSql) {
            loadFromSQL();
        } else {
            enabled = core.getManager().isEnabled(p);
            particle = core.getManager().getParticleString(p);
        }
        // Covers an unknown stored name, a failed SQL read and a null value from the file manager,
        // so getParticle() never returns null after construction.
        if (particle == null) particle = ParticleMaker.Particle.CRIT;
    }

    public void giveDefaultStats() {
        particle = ParticleMaker.Particle.CRIT;
        enabled = false;
    }

    /**
     * Runs up to three queries on one Statement: an existence check, then Particle, then Enabled,
     * each filtered by the player's UUID. When no row exists, defaults are used. If an
     * SQLException is thrown, enabled stays false and particle stays null, which load() replaces
     * with CRIT.
     */
    private void loadFromSQL() {
        String tableName = core.getConfig().getString("MySql.Table");
        try (Statement statement = getConnection().createStatement()) {
            String uuidColumn = "player_uuid";

            // The UUID text contains only hex digits and hyphens. The table name comes from the
            // config as written.
            ResultSet resultSet = statement.executeQuery("SELECT * FROM " + tableName + " WHERE " + uuidColumn + " = '" + uuid + "';");
            boolean userexists = resultSet.next();
            if (userexists) {
                resultSet = statement.executeQuery("SELECT Particle FROM " + tableName + " WHERE " + uuidColumn + " = '" + uuid + "';");
                resultSet.next();
                String particleName = resultSet.getString("Particle");
                particle = getParticleString(particleName);
                resultSet = statement.executeQuery("SELECT Enabled FROM " + tableName + " WHERE " + uuidColumn + " = '" + uuid + "';");
                resultSet.next();
                // Enabled is stored as text. Any value other than "true", ignoring case, reads as
                // false; saveStatsInMySQL writes String.valueOf(enabled) to match.
                enabled = Boolean.parseBoolean(resultSet.getString("Enabled"));
                resultSet.close();
            } else {
                giveDefaultStats();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void setParticle(ParticleMaker.Particle particle) {
        this.particle = particle;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ParticleMaker.Particle getParticle() {
        return particle;
    }

    public Player getPlayer() {
        return p;
    }


    /**
     * Storage follows the current config flag, which can differ from the one used at load if the
     * config was reloaded in between.
     */
    public void save() {
        boolean useSql = core.getConfig().getBoolean("MySql.Enabled");
        if (useSql) {
            saveStatsInMySQL();
        } else {
            // Save files
            core.getManager().setParticleString(p, getParticle().getName());
            core.getManager().setEnabled(p, enabled);
        }
        // After this, commands that look up this player's name in playerMap find no entry.
        core.playerMap.remove(p.getName());
    }

    /**
     * Updates the player's row if one exists for the UUID and inserts a new row otherwise. The
     * player name is rewritten each time, so a renamed player's row follows the new name.
     */
    public void saveStatsInMySQL() {
        // When there is no connection, the method only logs and writes nothing.
        if (getConnection() == null) {
            System.out.println("Couldn't save the player " + p.getName() + "s' stats because the connection is null!");
            return;
        }
        String tableName = core.getConfig().getString("MySql.Table");
        try (Statement statement = getConnection().createStatement()) {
            ResultSet resultSet = statement.executeQuery("SELECT * FROM " + tableName + " WHERE " + "player_uuid = '" + uuid.toString() + "';");
            if (resultSet.next()) {
                // Sets player_uuid to the same value it is matched on, so the key does not change.
                PreparedStatement update = getConnection().prepareStatement("UPDATE " + tableName + " SET "
                        + "player_uuid=?, "
                        + "player_name=?, "
                        + "Particle=?, "
                        + "Enabled=?"
                        + " WHERE player_uuid=?;");
                update.setString(1, uuid.toString());
                update.setString(2, p.getName());
                update.setString(3, particle.getName());
                update.setString(4, String.valueOf(enabled));
                update.setString(5, uuid.toString());
                update.executeUpdate();
                update.close();
            } else {
                PreparedStatement insert = getConnection().prepareStatement("INSERT INTO " + tableName + " ("
                        + "player_uuid, "
                        + "player_name, "
                        + "Particle, "
                        + "Enabled"
                        + ") VALUES (?, ?, ?, ?)");
                insert.setString(1, uuid.toString());
                insert.setString(2, p.getName());
                insert.setString(3, particle.getName());
                insert.setString(4, String.valueOf(enabled));
                insert.executeUpdate();
                insert.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
