// Minecraft server stand-in: a command named in a plugin.yml, with the executor its plugin sets.
package org.bukkit.command;

public class Command {
    private final String name;
    private CommandExecutor executor;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** False when no executor was set: the command is not registered. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (executor == null) return false;
        executor.onCommand(sender, this, label, args);
        return true;
    }
}
