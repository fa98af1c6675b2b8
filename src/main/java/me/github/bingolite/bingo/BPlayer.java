/*
 * Holds one joined player's name and that player's 45-slot bingo card inventory. The constructor
 * shuffles MainHandler's shared item list in place and then builds the card from it, so each new
 * player gets the current order. captureItem swaps a found item for MainHandler's complete item,
 * announces it, and on a bingo ends the game and hands this player the reward.
 */
package me.github.bingolite.bingo;

import java.util.Collections;
import java.util.List;

import me.github.bingolite.BingoLite;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BPlayer {

    private String name;
    private Inventory bingoBoard;
    private BingoLite main;

    public BPlayer(BingoLite plugin, String name) {
        main = plugin;
        this.name = name;
        // The shuffle changes MainHandler's own list. Cards built earlier keep their layout,
        // because their items were already placed.
        Collections.shuffle(plugin.getMainHandler().getBingoItems());
        createBingoBoard();
    }

    public void createBingoBoard() {
        List<ItemStack> bingoItems = main.getMainHandler().getBingoItems();
        // The title keeps "Bingo Card", which BPEvents uses to lock the inventory.
        bingoBoard = Bukkit.createInventory(Bukkit.getPlayer(name), 45,
                main.getMainHandler().getReformattedString("&6" + name + "'s Bingo Card"));
        // Item i goes to board position i, so the position array needs at least as many entries as
        // there are items, which BConfig caps at 25.
        for (int i = 0; i < bingoItems.size(); i++) {
            bingoBoard.setItem(main.getMainHandler().getBoardPositions()[i], bingoItems.get(i));
        }
    }

    public void captureItem(ItemStack itemStack) {
        // The board is matched against the given stack, and BPEvents always passes a stack with an
        // amount of 1.
        if (!bingoBoard.contains(itemStack))
            return;
        int slot = bingoBoard.first(itemStack);
        main.getServer().broadcastMessage(main.getMainHandler().getReformattedString("&bBingoLite &3> &a" + name +
                " &f has obtained " + itemStack.getType() + "!"));
        // Replacing the slot means the same item cannot be captured twice.
        bingoBoard.setItem(slot, main.getMainHandler().getCompleteItem());
        if (main.getMainHandler().checkBingo(bingoBoard)) {
            main.getServer().broadcastMessage(main.getMainHandler().getReformattedString("&bBingo &3>&a " + name +
                    " &f has cleared his bingo board."));
            // The game ends before the reward is given, and both run inside this pickup event.
            main.getMainHandler().endGame();
            main.getMainHandler().giveReward(this);
        }
    }

    public String getName() {
        return name;
    }

    public Inventory getBingoBoard() {
        return bingoBoard;
    }
}
