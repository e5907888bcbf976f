/*
 * Subcommand "setenabled" that turns a player's trails on or off in their SavePlayer; the change
 * reaches storage only when that SavePlayer is saved.
 */
package lorsaro.brainsynder.commands.list;

import lorsaro.brainsynder.Core;
import lorsaro.brainsynder.SavePlayer;
import lorsaro.brainsynder.commands.ATCommand;
import lorsaro.brainsynder.commands.CommandData;
import lorsaro.brainsynder.files.Language;

import org.bukkit.entity.Player;

@CommandData(description = "Set arrow trails enabled/disabled", usage = "<true/false>", permission = "setenabled", name = "setenabled")
public class CMD_Enabled extends ATCommand {
    @Override
    public void runCommand(Player p, String[] args, Core core) {
        if (args.length == 0)
            p.sendMessage(core.getManager().getLanguage().getString(Language.Missingarg));
        else {
            // Only "true", ignoring case, turns trails on; "yes", "1" or any other text sets
            // false.
            boolean val = Boolean.parseBoolean(args[0]);
            // Needs the sender to have an entry in Core.playerMap.
            SavePlayer sp = core.playerMap.get(p.getName());
            sp.setEnabled(val);
            p.sendMessage(core.getManager().getLanguage().getString(Language.Toggled).replace("%value%", ""+val));
        }
    }
}
