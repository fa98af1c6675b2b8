// Stand-in of the Bukkit API, for building and running BingoLite here: not the real thing.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Base of a plug-in's main class. The server calls init, then onEnable; onDisable when it stops.
 */
public abstract class JavaPlugin {

    private Server server;
    private File dataFolder;
    private PluginDescriptionFile description;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public final void init(Server server, File dataFolder, PluginDescriptionFile description) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.description = description;
        for (String name : description.getCommands())
            commands.put(name, new PluginCommand());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    // A command that plugin.yml declares, else null.
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    // A file bundled with the plug-in, else null.
    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }
}
