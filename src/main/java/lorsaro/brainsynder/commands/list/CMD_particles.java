/*
 * Subcommand "particles" that prints Core's allowed particle names between two header lines taken
 * from the language strings.
 */
package lorsaro.brainsynder.commands.list;

import lorsaro.brainsynder.Core;
import lorsaro.brainsynder.commands.ATCommand;
import lorsaro.brainsynder.commands.CommandData;
import lorsaro.brainsynder.files.Language;

import org.bukkit.entity.Player;

@CommandData(description = "Get a list of possible particles", usage = "", permission = "listparticles", name = "particles")
public class CMD_particles extends ATCommand {
    @Override
    public void runCommand(Player p, String[] args, Core core) {
        p.sendMessage(core.getManager().getLanguage().getString(Language.Header));
        // Removes the brackets from the list's toString form, so "[a, b]" becomes "a, b", which
        // fills the %list% placeholder.
        p.sendMessage(core.getManager().getLanguage().getString(Language.Lists).replace("%list%", core.particles.toString().replace("[", "").replace("]", "")));
        p.sendMessage(core.getManager().getLanguage().getString(Language.Header2));
    }
}
