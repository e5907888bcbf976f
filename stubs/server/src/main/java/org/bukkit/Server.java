// Minecraft server stand-in (not rebuilt): a console program that loads the plugin jars in ./plugins, enables them,
// then acts out one host action per line of standard input (see the README). Players' messages are printed.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;

public class Server {
    final Map<String, Player> players = new LinkedHashMap<>();
    // each task with the ticks it still waits and its period
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private final File folder;
    private final List<URL> jars;
    private PluginManager manager;

    public Server(File folder, List<URL> jars) throws Exception {
        this.folder = folder;
        this.jars = jars;
        Bukkit.server = this;
        enable();
    }

    public static void main(String[] args) throws Exception {
        File folder = new File("plugins");
        List<URL> jars = new ArrayList<>();
        for (File jar : folder.listFiles((dir, name) -> name.endsWith(".jar"))) jars.add(jar.toURI().toURL());
        Server server = new Server(folder, jars);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!server.handle(line)) return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        server.handle("stop");
    }

    public PluginManager getPluginManager() {
        return manager;
    }

    public void runTaskTimer(Runnable task, long delay, long period) {
        // Tasks are keyed by the Runnable, so scheduling one again replaces its timer, whereas
        // Bukkit's scheduler makes each runTaskTimer call a separate task.
        tasks.put(task, new long[] {delay, period});
    }

    /** Acts out one console line; false once the server has stopped. */
    public boolean handle(String line) throws Exception {
        String[] w = line.trim().split(" +");
        Player player = w.length > 1 ? players.get(w[1]) : null;
        switch (w[0]) {
            case "join" -> {
                players.put(w[1], player = new Player(w[1]));
                manager.callEvent(new PlayerJoinEvent(player));
            }
            case "kick" -> {
                manager.callEvent(new PlayerKickEvent(player));
                quit(player);
            }
            case "quit" -> quit(player);
            case "op" -> player.setOp(true);
            case "cmd" -> manager.dispatch(player, String.join(" ", Arrays.copyOfRange(w, 2, w.length)));
            case "console" -> manager.dispatch(new CommandSender() {}, String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
            case "shoot" -> manager.callEvent(new ProjectileLaunchEvent(Projectile.launch(w[1], w.length > 2 ? players.get(w[2]) : null)));
            case "ticks" -> {
                for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                    for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
                        if (task.getValue()[0]-- <= 0) {
                            task.getValue()[0] = task.getValue()[1] - 1;
                            task.getKey().run();
                        }
                    }
                }
            }
            case "reload" -> {
                disable();
                enable();
            }
            case "stop" -> {
                disable();
                return false;
            }
            default -> System.out.println("Unknown action: " + line);
        }
        return true;
    }

    private void quit(Player player) {
        manager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName());
    }

    private void enable() throws Exception {
        manager = new PluginManager(this, folder, jars);
        manager.enable();
    }

    private void disable() {
        manager.disable();
        tasks.clear();
    }
}
