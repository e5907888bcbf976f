// Minecraft server stand-in: a plugin made from its plugin.yml, with its data folder plugins/<name>/ and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, Command> commands = new HashMap<>();
    private String name;
    private Server server;
    private File dataFolder;
    private ClassLoader jar;
    private FileConfiguration config;

    public static JavaPlugin load(Server server, File folder, URL url, ClassLoader classes) throws Exception {
        ClassLoader jar = new URLClassLoader(new URL[] {url}, null);
        Map<String, Object> description = new Yaml().load(jar.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) classes.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.name = (String) description.get("name");
        plugin.server = server;
        plugin.jar = jar;
        plugin.dataFolder = new File(folder, plugin.name);
        if (description.get("commands") instanceof Map<?, ?> commands) {
            for (Object command : commands.keySet()) plugin.commands.put((String) command, new Command((String) command));
        }
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        // No defaults come from the jar's own config.yml, whereas Bukkit's reloadConfig sets them
        // as the configuration's defaults.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        file.getParentFile().mkdirs();
        try (InputStream in = jar.getResourceAsStream(path)) {
            // The replace flag is ignored and an existing file is always overwritten; Bukkit
            // leaves an existing file in place when replace is false.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
