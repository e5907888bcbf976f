/*
 * Handles /lorsaro by sending players to one of four annotated subcommands. With no arguments, it
 * prints a help line built from each subcommand's CommandData. Otherwise, it finds the subcommand
 * whose annotation name equals the first argument, checks the "LorsaRo.<permission>" node, removes
 * the subcommand name from the arguments and calls runCommand. Messages come from FileManager's
 * language strings.
 */
package lorsaro.brainsynder.commands;

import lorsaro.brainsynder.Core;
import lorsaro.brainsynder.commands.list.CMD_Enabled;
import lorsaro.brainsynder.commands.list.CMD_Reload;
import lorsaro.brainsynder.commands.list.CMD_SetParticles;
import lorsaro.brainsynder.commands.list.CMD_particles;
import lorsaro.brainsynder.files.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_Main implements CommandExecutor {
    /**
     * Static and rebuilt each time a CMD_Main is constructed, so the latest instance's list is the
     * one in use.
     */
    public static List<ATCommand> commands;
    protected Core core;

    public CMD_Main(Core core) {
        this.core = core;
        commands = new ArrayList<ATCommand>();
        commands.add(new CMD_particles());
        commands.add(new CMD_SetParticles());
        commands.add(new CMD_Enabled());
        commands.add(new CMD_Reload());
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("LorsaRo")) {
            // Senders that are not players, such as the console, get no reply.
            if (!(commandSender instanceof Player)) {
                return true;
            }
            Player p = (Player) commandSender;
            if (args.length == 0) {
                for (ATCommand gcmd : commands) {
                    // Every registered subcommand class carries CommandData; a class without it
                    // would make info null here.
                    CommandData info = gcmd.getClass().getAnnotation(CommandData.class);
                    p.sendMessage(ChatColor.GREEN + "/" + command.getName() + " " + info.name() + " " + info.usage() + " - " + info.description());
                    }
                return true;
            }
            ATCommand base = null;
            for (ATCommand gcmd : commands) {
                CommandData info = gcmd.getClass().getAnnotation(CommandData.class);
                // The match is case-sensitive: "setparticle" matches, but "SetParticle" falls
                // through to the Unknown message.
                if (info.name().equals(args[0])) {
                    base = gcmd;
                    break;
                }
            }
            if (base == null) {
                p.sendMessage(core.getManager().getLanguage().getString(Language.Unknown));
                return true;
            }
            // Has Permissions
            if (!p.hasPermission("LorsaRo." + base.getClass().getAnnotation(CommandData.class).permission())) {
                p.sendMessage(core.getManager().getLanguage().getString(Language.NoPermission));
                return true;
            }
            // Removes the subcommand name, so {"setparticle", "flame"} becomes {"flame"}. A
            // subcommand whose only argument was its name gets an empty array.
            ArrayList<String> newArgs = new ArrayList<String>();
            Collections.addAll(newArgs, args);
            newArgs.remove(0);
            args = newArgs.toArray(new String[newArgs.size()]);
            base.runCommand(p, args, core);
        }
        // Always returns true, so Bukkit never prints the command's usage text itself.
        return true;
    }
}
