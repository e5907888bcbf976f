/*
 * Prints the missing-SimpleAPI warning to standard output each time the scheduler runs this task.
 */
package lorsaro.brainsynder;

import org.bukkit.scheduler.BukkitRunnable;

public class MissingAPI extends BukkitRunnable {

    public MissingAPI(Core core) {
    }

    @Override
    public void run() {
        System.out.println("LorsaRo >> Missing dependency (SimpleAPI) Must have the plugin in order to work the plugin");
    }
}
