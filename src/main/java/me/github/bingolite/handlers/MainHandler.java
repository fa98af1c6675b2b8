package me.github.bingolite.handlers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import me.github.bingolite.BingoLite;
import me.github.bingolite.bingo.BPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds shared game state: the players in the game by name, the bingo item and reward lists, and
 * the running flag.
 */
public class MainHandler {

    /**
     * This field initializer runs before the constructor body. That works only because
     * getReformattedString reads no instance fields.
     */
    private final String prefix = getReformattedString("&bBingoLite &3> &f");
    private BingoLite main;
    private ConsoleCommandSender sender;
    private HashMap<String, BPlayer> bPlayers;
    private List<ItemStack> bingoItems;
    private List<ItemStack> bingoRewards;

    /**
     * Maps board index k to slot 9*(k/5) + k%5 + 2, which places a 5x5 grid in columns 2 to 6 of a
     * 9-wide inventory. Index 12 maps to slot 22, the centre.
     */
    private int[] boardPositions = {2, 3, 4, 5, 6, 11, 12, 13, 14, 15, 20, 21, 22, 23, 24, 29, 30, 31, 32, 33, 38, 39, 40, 41, 42};
    /**
     * Dots become commas before splitting because String.split takes a regex, where "." matches
     * any character. This takes the fourth package segment and throws if there are fewer than
     * four.
     */
    private String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];

    private boolean gameStarted = false;

    public MainHandler(BingoLite plugin) {
        main = plugin;
        sender = plugin.getServer().getConsoleSender();
        bPlayers = new HashMap<>();
        bingoItems = new ArrayList<>();
        bingoRewards = new ArrayList<>();
    }

    // Method to send info message
    public void sendInfo(String message) {
        sender.sendMessage(prefix + getReformattedString("&f[INFO] " + message));
    }

    // Method to send warning message
    public void sendWarning(String message) {
        sender.sendMessage(prefix + getReformattedString("&6[WARNING] " + message));
    }

    // Method to reformat messages
    public String getReformattedString(String input) {
        // Empty input returns "" directly, without the colour translation.
        return input.isEmpty() ? "" :
                ChatColor.translateAlternateColorCodes('&',
                        ChatColor.translateAlternateColorCodes(ChatColor.COLOR_CHAR, input));
    }

    // Method to get if a player is a BPlayer
    public boolean isPlayerBPlayer(String name) {
        return bPlayers.containsKey(name);
    }

    // Method to get a BPlayer from our hashmap
    public BPlayer getBPlayer(String name) {
        return bPlayers.get(name);
    }

    // Method to get the status of the game
    public boolean isGameStarted() {
        return gameStarted;
    }

    // Method to set the status of the game
    public void setGameStarted(boolean gameStatus) {
        this.gameStarted = gameStatus;
    }

    // Method to add a new bingo player to the hash map
    public void addBPlayer(String name) {
        bPlayers.put(name, new BPlayer(main, name));
    }

    // Method to remove a bingo player from the hash map
    public void removeBPlayer(String name) {
        bPlayers.remove(name);
    }

    // Method to get the list of bingo items
    public List<ItemStack> getBingoItems() {
        return bingoItems;
    }

    // Method to get the list of bingo rewards
    public List<ItemStack> getBingoRewards() {
        return bingoRewards;
    }

    // Method to get the complete item that replaces completed bingo slots
    public ItemStack getCompleteItem() {
        ItemStack complete = new ItemStack(Material.NETHER_STAR);
        ItemMeta itemMeta = complete.getItemMeta();
        itemMeta.setDisplayName(getReformattedString("&6Completed this item!"));

        complete.setItemMeta(itemMeta);
        return complete;
    }

    // Method to end the game
    public void endGame() {
        // Clears every player before the game is marked stopped.
        bPlayers.clear();
        setGameStarted(false);
    }

    // Method to get the int (inventory slots) array of the bingo slots
    public int[] getBoardPositions() {
        return boardPositions;
    }

    // Method to give a random reward from the first ten in the list
    public void giveReward(BPlayer bPlayer) {
        Random random = new Random();
        // BConfig keeps at most ten rewards; the draw is from as many as there are.
        Bukkit.getPlayer(bPlayer.getName()).getInventory().addItem(getBingoRewards().get(random.nextInt(getBingoRewards().size())));
    }

    // Method to check if BPlayer has bingo
    public boolean checkBingo(Inventory bingoBoard) {
        // A fresh BingoHandler per call keeps the stored inventory field separate for each board
        // check.
        return new BingoHandler(main).checkBoard(bingoBoard);
    }

    // Method to add a bingo item
    public void addBingoItem(ItemStack itemStack) {
        bingoItems.add(itemStack);
    }

    // Method to add a bingo reward
    public void addBingoReward(ItemStack itemStack) {
        bingoRewards.add(itemStack);
    }

    // Method to get the version name
    public String getVersion() {
        return version;
    }

    // Method to check if a player has permission
    public boolean hasPermission(Player player, String permission) {
        // Operators pass every permission check.
        return player.isOp() || player.hasPermission(permission);
    }
}
