// Stand-in of the Bukkit API, for building and running BingoLite here: not the real thing.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

    ConsoleCommandSender getConsoleSender();

    PluginManager getPluginManager();

    // Sends the message to every player online and to the console; returns how many players got it.
    int broadcastMessage(String message);

    // The player online by that name, else null.
    Player getPlayer(String name);
}
