/*
 * Drives the LorsaRo plugin end to end, checking what it prints, the files it writes under
 * plugins/LorsaRo in a per-test temporary folder, and its playerMap and trailArrows. start() swaps
 * System.out for a buffer before building the Server, whose constructor loads and enables the
 * listed plugins at once. run() empties that buffer before feeding lines to Server.handle, so each
 * result holds only what those lines printed. The MySQL test also needs a MySQL server on this
 * machine with a test database and a root user without a password.
 */
package lorsaro.brainsynder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorsaro.brainsynder.database.DatabaseManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import simple.brainsynder.api.ParticleMaker;
import simple.brainsynder.api.ParticleMaker.Particle;

/** Each test starts the server stand-in, which loads the plugin from its plugin.yml, and types console lines. */
class CoreTest {
    private static final String WARNING = "LorsaRo >> Missing dependency (SimpleAPI) Must have the plugin in order to work the plugin\n";

    @TempDir
    File dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /**
     * System.out is swapped first because enabling already prints either SimpleAPI's registration
     * line or the missing-dependency warning; withSimpleApi false leaves SimpleAPI off the jar
     * list.
     */
    private Core start(boolean withSimpleApi) throws Exception {
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        // target/classes must already hold the compiled plugin with its plugin.yml, which
        // JavaPlugin.load reads for the main class and commands.
        List<URL> jars = new ArrayList<>(List.of(new File("target/classes").toURI().toURL()));
        if (withSimpleApi) jars.add(ParticleMaker.class.getProtectionDomain().getCodeSource().getLocation());
        server = new Server(new File(dir, "plugins"), jars);
        return core();
    }

    /**
     * Looked up by name on each call because a server reload builds a new PluginManager with a new
     * Core, so a Core kept from start() goes stale.
     */
    private Core core() {
        return (Core) server.getPluginManager().getPlugin("LorsaRo");
    }

    /**
     * Exceptions from handle are not caught here, so a failing action fails the test.
     */
    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) server.handle(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    private Path file(String name) {
        return dir.toPath().resolve("plugins/LorsaRo/" + name);
    }

    /**
     * Rereads config.yml to see the last save, under SavedPlayers.<UUID>.<key>; the Player is
     * built only for its UUID and never joins. getString gives "true" whether Active is stored as
     * a boolean or as text.
     */
    private String saved(String player, String key) {
        return YamlConfiguration.loadConfiguration(file("config.yml").toFile()).getString("SavedPlayers." + new org.bukkit.entity.Player(player).getUniqueId() + "." + key);
    }

    @Test
    void enableWritesFilesRegistersAndAnswersHelp() throws Exception {
        start(true);
        assertTrue(out.toString().contains("SimpleAPI >> registered LorsaRo 0.3 by examplecrafter (resource 19074)"));
        Map<String, Object> config = new Yaml().load(Files.readString(file("config.yml")));
        assertEquals(true, config.get("ProjectileTrails"));
        assertEquals(Map.of("Enabled", false, "Table", "LorsaRo", "Host", "localhost", "Port", "3306", "Database", "database", "Username", "username", "Password", "password"), config.get("MySql"));
        assertEquals(10, new Yaml().<Map<String, Object>>load(Files.readString(file("Language.yml"))).size());
        assertTrue(Files.readString(file("Permissions.txt")).contains("LorsaRo.setparticle"));
        // Steve is never made op here, so the help for the bare command needs no permission.
        assertEquals("Steve: §a/lorsaro particles  - Get a list of possible particles\n"
                + "Steve: §a/lorsaro setparticle <particle> - Set your ArrowTrail particle\n"
                + "Steve: §a/lorsaro setenabled <true/false> - Set arrow trails enabled/disabled\n"
                + "Steve: §a/lorsaro reload  - Reloads the files\n", run("join Steve", "cmd Steve lorsaro"));
    }

    @Test
    void withoutSimpleApiWarnsEvery2400TicksAndRegistersNoCommand() throws Exception {
        start(false);
        assertEquals(WARNING, out.toString());
        // Across 2401 ticks the task must print exactly two more warnings; join and op print
        // nothing.
        assertEquals(WARNING + WARNING, run("ticks 2400", "join Steve", "op Steve") + run("ticks 1"));
        // This reply means the lorsaro command got no executor: Command.execute returns false and
        // PluginManager prints the line, even for an op.
        assertEquals("Unknown command. Type \"/help\" for help.\n", run("cmd Steve lorsaro"));
        assertTrue(Files.exists(file("Permissions.txt")));
    }

    @Test
    void particleListSkipsItemBlockAndIncompatibleParticles() throws Exception {
        start(true);
        String header = "Steve: §6§m------------[§eArrowTrails§6§m]------------\n";
        // Listed in enum order; iconcrack, take, blockcrack and blockdust are left out, and so are
        // totem and spit, which need 1.11 while the server reports 1.10.2.
        assertEquals(header + "Steve: §eParticles: §7crit, flame, heart, smoke, reddust, note, portal, dragonbreath, endRod\n" + header,
                run("join Steve", "op Steve", "cmd Steve lorsaro particles"));
    }

    @Test
    void setParticle() throws Exception {
        Core core = start(true);
        run("join Steve", "op Steve");
        assertEquals("Steve: §eSet your particle to: §7flame\n", run("cmd Steve lorsaro setparticle FLAME"));
        // totem is a known particle but fails isCompatable on 1.10, which has its own reply and
        // leaves flame in place.
        assertEquals("Steve: §eThis particle does not work at the moment.\n", run("cmd Steve lorsaro setparticle totem"));
        assertEquals(Particle.FLAME, core.playerMap.get("Steve").getParticle());
        // iconcrack is accepted but stored and reported as crit.
        assertEquals("Steve: §eSet your particle to: §7crit\n", run("cmd Steve lorsaro setparticle iconcrack"));
        assertEquals(Particle.CRIT, core.playerMap.get("Steve").getParticle());
        assertEquals("Steve: §eUnknown Particle, do §7/lorsaro particles §efor a list of particles\n", run("cmd Steve lorsaro setparticle nope"));
        assertEquals("Steve: §eMissing argument, type §7/lorsaro §efor help\n", run("cmd Steve lorsaro setparticle"));
    }

    @Test
    void setEnabled() throws Exception {
        Core core = start(true);
        assertEquals("Steve: §eYou have set your trailer to: §7true\n", run("join Steve", "op Steve", "cmd Steve lorsaro setenabled true"));
        assertTrue(core.playerMap.get("Steve").isEnabled());
        assertEquals("Steve: §eMissing argument, type §7/lorsaro §efor help\n", run("cmd Steve lorsaro setenabled"));
    }

    @Test
    void commandGate() throws Exception {
        start(true);
        assertEquals("Steve: §eUnknown LorsaRo Command.\n", run("join Steve", "op Steve", "cmd Steve lorsaro nope"));
        assertEquals("Alex: §eYou do not have permission for this command.\n", run("join Alex", "cmd Alex lorsaro particles"));
        // The console sender is not a Player, so no reply is printed.
        assertEquals("", run("console lorsaro particles"));
    }

    @Test
    void trailsFollowThePlayerAndReloadedConfig() throws Exception {
        Core core = start(true);
        assertEquals("", run("join Steve", "op Steve", "shoot Arrow Steve"));
        run("cmd Steve lorsaro setparticle flame", "cmd Steve lorsaro setenabled true");
        for (String kind : List.of("Arrow", "Snowball", "Egg", "FishHook", "ThrownPotion")) {
            // Each kind gets a ParticleMaker of flame, amount 5 and offset 0.1 on each axis, as
            // its toString shows, and one trailArrows entry.
            assertEquals("SimpleAPI >> trail of flame x5 offset 0.1,0.1,0.1 behind " + kind + " shot by Steve\n", run("shoot " + kind + " Steve"));
        }
        assertEquals(5, core.trailArrows.size());
        // Ender pearls get no trail, nor does an arrow without a shooter, and neither adds an
        // entry.
        assertEquals("", run("shoot EnderPearl Steve", "shoot Arrow"));
        // Only the file changes; the plugin's own reload subcommand rereads it, after which a shot
        // adds neither a trail nor an entry.
        Files.writeString(file("config.yml"), Files.readString(file("config.yml")).replace("ProjectileTrails: true", "ProjectileTrails: false"));
        assertEquals("", run("cmd Steve lorsaro reload", "shoot Arrow Steve"));
        assertEquals(5, core.trailArrows.size());
    }

    @Test
    void fileStorageGivesSettingsBackOnJoin() throws Exception {
        start(true);
        // Steve leaves by quit and Alex by kick, which fires PlayerKickEvent then PlayerQuitEvent;
        // both must come back on rejoin, Steve with the default crit.
        run("join Steve", "op Steve", "cmd Steve lorsaro setenabled true", "quit Steve",
                "join Alex", "op Alex", "cmd Alex lorsaro setparticle flame", "kick Alex", "join Steve", "join Alex");
        assertEquals("crit", saved("Steve", "Particle"));
        assertEquals("true", saved("Steve", "Active"));
        SavePlayer steve = core().playerMap.get("Steve"), alex = core().playerMap.get("Alex");
        assertEquals(Particle.CRIT, steve.getParticle());
        assertTrue(steve.isEnabled());
        assertEquals(Particle.FLAME, alex.getParticle());
        assertFalse(alex.isEnabled());
    }

    @Test
    void reloadAndStopSaveEveryOnlinePlayer() throws Exception {
        start(true);
        run("join Steve", "op Steve", "join Alex", "op Alex", "cmd Steve lorsaro setenabled true", "cmd Alex lorsaro setparticle flame", "reload");
        // The server reload above disabled the plugin and enabled a new Core while both players
        // stayed online, and that Core still has their settings.
        assertTrue(core().playerMap.get("Steve").isEnabled());
        assertEquals(Particle.FLAME, core().playerMap.get("Alex").getParticle());
        run("join Bob", "op Bob", "cmd Bob lorsaro setparticle heart", "stop");
        assertEquals("true", saved("Steve", "Active"));
        assertEquals("flame", saved("Alex", "Particle"));
        assertEquals("heart", saved("Bob", "Particle"));
    }

    @Test
    void editedMessageIsUsedAtOnce() throws Exception {
        start(true);
        // Edited after start with no reload, so the reply must read Language.yml at send time; the
        // & code comes out as §.
        Files.writeString(file("Language.yml"), Files.readString(file("Language.yml")).replace("&eUnknown LorsaRo Command.", "&cNo such command"));
        assertEquals("Steve: §cNo such command\n", run("join Steve", "op Steve", "cmd Steve lorsaro nope"));
    }

    @Test
    void mysqlStorageInsertsUpdatesAndLoadsRows() throws Exception {
        try (Connection db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "")) {
            db.createStatement().execute("DROP TABLE IF EXISTS LorsaRoTest");
            Files.createDirectories(file(""));
            // Written before start so that the first enable already stores to MySQL, in this table
            // of the test database.
            Files.writeString(file("config.yml"), "MySql:\n  Enabled: true\n  Table: LorsaRoTest\n  Host: localhost\n  Port: 3306\n"
                    + "  Database: test\n  Username: root\n  Password: ''\n");
            start(true);
            run("join Steve", "op Steve", "cmd Steve lorsaro setparticle flame", "cmd Steve lorsaro setenabled true", "quit Steve");
            assertEquals("Steve flame true;", rows(db));
            run("join Steve", "op Steve", "cmd Steve lorsaro setenabled false", "quit Steve");
            // The second quit updates Steve's row rather than adding another.
            assertEquals("Steve flame false;", rows(db));
            run("join Steve");
            assertEquals(Particle.FLAME, core().playerMap.get("Steve").getParticle());
            run("stop");
            // After stop, the connection that a new DatabaseManager hands out must be closed.
            assertTrue(new DatabaseManager().getConnection().isClosed());
        }
    }

    /**
     * Joins each row's name, particle and enabled values with spaces and a closing ';', e.g.
     * "Steve flame true;".
     */
    private String rows(Connection db) throws Exception {
        StringBuilder rows = new StringBuilder();
        ResultSet result = db.createStatement().executeQuery("SELECT player_name, Particle, Enabled FROM LorsaRoTest");
        while (result.next()) rows.append(result.getString(1)).append(' ').append(result.getString(2)).append(' ').append(result.getString(3)).append(';');
        return rows.toString();
    }
}
