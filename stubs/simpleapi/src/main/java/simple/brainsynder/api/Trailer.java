// SimpleAPI stand-in: a particle trail that can be started.
package simple.brainsynder.api;

import org.bukkit.plugin.Plugin;

public interface Trailer {
    void start(Plugin plugin);
}
