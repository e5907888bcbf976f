// SimpleAPI stand-in: its plugin class, so that the server finds a plugin named SimpleAPI.
package simple.brainsynder;

import org.bukkit.plugin.java.JavaPlugin;

public class SimpleAPI extends JavaPlugin {
}
