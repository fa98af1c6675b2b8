// Stand-in of the Bukkit API, for building and running BingoLite here: not the real thing.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
