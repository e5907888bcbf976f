/*
 * Subcommand "reload" that rereads only the plugin config; SavePlayer picks up a changed
 * MySql.Enabled flag the next time it loads or saves.
 */
package lorsaro.brainsynder.commands.list;

import lorsaro.brainsynder.Core;
import lorsaro.brainsynder.commands.ATCommand;
import lorsaro.brainsynder.commands.CommandData;

import org.bukkit.entity.Player;

@CommandData(description = "Reloads the files", usage = "", permission = "reload", name = "reload")
public class CMD_Reload extends ATCommand {
    @Override
    public void runCommand(Player p, String[] args, Core core) {
        core.reloadConfig();
    }
}
