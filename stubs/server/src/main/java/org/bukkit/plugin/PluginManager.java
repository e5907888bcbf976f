// Minecraft server stand-in: loads and enables the plugins, hands events to their listeners and runs their commands.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public PluginManager(Server server, File folder, List<URL> jars) throws Exception {
        // one class loader for all plugins, so that a plugin sees the classes of the plugins it depends on
        ClassLoader classes = new URLClassLoader(jars.toArray(new URL[0]), getClass().getClassLoader());
        for (URL jar : jars) {
            JavaPlugin plugin = JavaPlugin.load(server, folder, jar, classes);
            plugins.put(plugin.getName(), plugin);
        }
    }

    public void enable() {
        // Plugins are enabled in jar-list order, ignoring any depend entries; Bukkit enables a
        // plugin's dependencies before the plugin itself.
        for (JavaPlugin plugin : plugins.values()) plugin.onEnable();
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored; Bukkit keeps listeners per plugin and unregisters them
        // when that plugin is disabled.
        listeners.add(listener);
    }

    public void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.getCause().printStackTrace();
                    }
                }
            }
        }
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" +");
        for (JavaPlugin plugin : plugins.values()) {
            Command command = plugin.getCommand(words[0].toLowerCase());
            if (command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) return;
        }
        System.out.println("Unknown command. Type \"/help\" for help.");
    }

    public void disable() {
        for (JavaPlugin plugin : plugins.values()) {
            try {
                plugin.onDisable();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
