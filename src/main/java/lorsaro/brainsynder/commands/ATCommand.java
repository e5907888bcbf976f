/*
 * Base type for the subcommands: CMD_Main passes in the player, the arguments left after the
 * subcommand name, and the plugin.
 */
package lorsaro.brainsynder.commands;

import lorsaro.brainsynder.Core;

import org.bukkit.entity.Player;

public abstract class ATCommand {
    public abstract void runCommand(Player p, String[] args, Core core);
}
