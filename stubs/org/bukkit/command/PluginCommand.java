// Stand-in of the Bukkit API, for building and running BingoLite here: not the real thing.
package org.bukkit.command;

/**
 * A command that plugin.yml declares; the server hands it what a sender types.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
