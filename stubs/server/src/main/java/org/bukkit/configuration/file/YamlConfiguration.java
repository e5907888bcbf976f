// Minecraft server stand-in: loads a FileConfiguration from a YAML file; a missing file gives an empty one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                Map<String, Object> root = new Yaml().load(reader);
                if (root != null) config.root = root;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return config;
    }
}
