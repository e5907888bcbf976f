// SimpleAPI stand-in: registers a plugin, which it prints.
package simple.brainsynder.utils;

import org.bukkit.plugin.Plugin;

public class SpigotPluginHandler {
    public static void registerPlugin(Plugin plugin, String author, String version, String name, int resourceId) {
        System.out.println("SimpleAPI >> registered " + name + " " + version + " by " + author + " (resource " + resourceId + ")");
    }
}
