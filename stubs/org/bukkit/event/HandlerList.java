// Stand-in of the Bukkit API, for building and running BingoLite here: not the real thing.
package org.bukkit.event;

import org.bukkit.plugin.java.JavaPlugin;

public class HandlerList {

    // Removes every listener the plug-in registered from the server's plugin manager.
    public static void unregisterAll(JavaPlugin plugin) {
        plugin.getServer().getPluginManager().unregisterAll(plugin);
    }
}
