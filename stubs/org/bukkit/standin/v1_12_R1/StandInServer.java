// Stand-in of a Bukkit 1.12 server, for running BingoLite here: not the real thing.
package org.bukkit.standin.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads the plug-in that plugin.yml on the classpath names, with its data folder under
 * plugins/ of the server folder, enables it, then runs console lines (see README.md).
 */
public class StandInServer implements Server {

    private final File folder;
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private JavaPlugin plugin;

    public StandInServer(File folder) {
        this.folder = folder;
    }

    // Args: the server folder, by default the current one. Reads console lines until "stop" or the end of input.
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "."));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                server.run(line.trim());
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }

    public JavaPlugin start() throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.getName()), description);
        Bukkit.setServer(this);
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        plugin.onDisable();
    }

    // Runs one console line.
    public void run(String line) {
        String[] words = line.split(" ");
        if (words[0].startsWith("/")) {
            dispatch(console, line);
            return;
        }
        switch (words[0]) {
            case "":
                break;
            case "join":
                Player joined = new Player(words[1], words.length > 2 && words[2].equals("op"));
                players.put(joined.getName(), joined);
                pluginManager.callEvent(new PlayerJoinEvent(joined));
                break;
            case "perm":
                online(words[1]).addPermission(words[2]);
                break;
            case "pickup":
                Player picker = online(words[1]);
                String[] item = words[2].split(":");
                Material material = Material.getMaterial(item[0]);
                if (material == null)
                    throw new IllegalArgumentException("Unknown material: " + item[0]);
                ItemStack stack = new ItemStack(material, words.length > 3 ? Integer.parseInt(words[3]) : 1,
                        item.length > 1 ? Short.parseShort(item[1]) : 0);
                EntityPickupItemEvent pickup = new EntityPickupItemEvent(picker, new Item(stack));
                pluginManager.callEvent(pickup);
                if (!pickup.isCancelled())
                    picker.getInventory().addItem(stack);
                break;
            case "click":
                Player clicker = online(words[1]);
                int slot = Integer.parseInt(words[2]);
                InventoryClickEvent click = new InventoryClickEvent(clicker, clicker.getOpenInventory());
                pluginManager.callEvent(click);
                System.out.println(clicker.getName() + " clicked slot " + slot + " of "
                        + ChatColor.stripColor(click.getInventory().getTitle()) + ": " + (click.isCancelled() ? "cancelled" : "not cancelled"));
                break;
            case "show":
                Player shown = online(words[1]);
                show(shown.getOpenInventory());
                show(shown.getInventory());
                break;
            default:
                if (words.length < 2 || !words[1].startsWith("/"))
                    throw new IllegalArgumentException("Unknown console line: " + line);
                dispatch(online(words[0]), line.substring(words[0].length() + 1));
        }
    }

    // Hands "/label args..." to the plug-in command of that label.
    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.substring(1).split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private Player online(String name) {
        Player player = players.get(name);
        if (player == null)
            throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    // Prints the title, then each filled slot: slot, material, data, amount and display name.
    private void show(Inventory inventory) {
        System.out.println(ChatColor.stripColor(inventory.getTitle()) + ":");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null)
                continue;
            String name = item.getItemMeta().getDisplayName();
            System.out.println("  " + slot + " " + item.getType() + " " + item.getDurability() + " x" + item.getAmount()
                    + (name == null ? "" : " " + ChatColor.stripColor(name)));
        }
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public int broadcastMessage(String message) {
        for (Player player : players.values())
            player.sendMessage(message);
        console.sendMessage(message);
        return players.size();
    }

    @Override
    public Player getPlayer(String name) {
        // Exact, case-sensitive lookup among the players who joined here; Bukkit's
        // getPlayer(String) also falls back to a case-insensitive match on the start of an online
        // player's name.
        return players.get(name);
    }
}
