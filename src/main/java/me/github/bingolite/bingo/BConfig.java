/*
 * Loads config.yml through ConfigHandler as soon as it is built. It sets the update-checker flag,
 * caps the item list at 25 and the reward list at 10, saving to disk only when it trimmed
 * something, and then turns each entry into an ItemStack registered with MainHandler. An entry is
 * either a material name or a name and a data number joined by a colon. An entry with an unknown
 * name is logged and skipped.
 */
package me.github.bingolite.bingo;

import java.util.ArrayList;
import java.util.List;

import me.github.bingolite.BingoLite;
import me.github.bingolite.handlers.ConfigHandler;
import me.github.bingolite.handlers.MainHandler;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("deprecation")
public class BConfig extends ConfigHandler {

    /**
     * The flag is static so BingoLite.checkUpdate can read it without an instance. It holds the
     * value from the most recent construction.
     */
    private static boolean updateCheckerEnabled;
    private List<String> bingoItemsList = new ArrayList<>();
    private List<String> bingoRewardList = new ArrayList<>();
    private MainHandler mainHandler;
    private BingoLite main;

    public BConfig(BingoLite plugin, String fileName) {
        super(plugin, fileName);
        main = plugin;
        mainHandler = plugin.getMainHandler();
        // loadConfig uses mainHandler, so that field has to be set before this call.
        loadConfig();
    }

    public static boolean isUpdateCheckerEnabled() {
        return updateCheckerEnabled;
    }

    private void loadConfig() {
        updateCheckerEnabled = getConfig().getBoolean("Update.checker");
        bingoItemsList = getConfig().getStringList("Bingo-items");
        bingoRewardList = getConfig().getStringList("Bingo-rewards");
        // The lists are trimmed before they are registered, so entries past the cap never reach
        // MainHandler.
        fixBingoItems();
        fixBingoRewards();
        initBingoItems();
        initBingoRewards();
    }

    /**
     * Caps the item list at 25 entries. Each item takes one of MainHandler's board positions in
     * BPlayer.createBingoBoard. The trimmed list is saved back to the file.
     */
    private void fixBingoItems() {
        if (bingoItemsList.size() > 25) {
            while (bingoItemsList.size() > 25) {
                // Removing index 25 again and again drops the tail. With 28 entries it runs three
                // times and leaves indexes 0 to 24.
                bingoItemsList.remove(25);
            }
            getConfig().set("Bingo-items", bingoItemsList);
            saveConfigToDisk();
        }
    }

    private void initBingoItems() {
        for (String item : bingoItemsList) {
            // For "STONE:1" the split gives ["STONE", "1"]. Only the first part is checked as a
            // material name.
            if (item.contains(":")) {
                String[] splt = item.split(":");
                if (Material.getMaterial(splt[0]) == null) {
                    mainHandler.sendWarning("Error while checking the bingo items. Check item: " + splt[0]);
                    continue;
                }
                // On a server version string containing "1_13", the data part is ignored and the
                // plain material is used.
                if (mainHandler.getVersion().contains("1_13")) {
                    mainHandler.addBingoItem(new ItemStack(Material.getMaterial(splt[0])));
                    continue;
                }
                // On other versions the number becomes the stack's damage value through the
                // deprecated constructor, which is why the class suppresses deprecation. A part
                // that is not a number makes parseInt throw here, and nothing catches it.
                mainHandler.addBingoItem(new ItemStack(Material.getMaterial(splt[0]), 1, (short) Integer.parseInt(splt[1])));
                continue;
            }
            // Skipped entries leave the registered list shorter than the configured one, so a card
            // can have fewer than 25 items.
            if (Material.getMaterial(item) == null) {
                mainHandler.sendWarning("Error while checking the bingo items. Check item: " + item);
                continue;
            }
            mainHandler.addBingoItem(new ItemStack(Material.getMaterial(item)));
        }
    }

    private void fixBingoRewards() {
        if (bingoRewardList.size() > 10) {
            while (bingoRewardList.size() > 10) {
                bingoRewardList.remove(10);
            }
            getConfig().set("Bingo-rewards", bingoRewardList);
            saveConfigToDisk();
        }
    }

    /**
     * This uses the same parsing and version rule as initBingoItems, but fills MainHandler's
     * reward list instead.
     */
    private void initBingoRewards() {
        for (String item : bingoRewardList) {
            if (item.contains(":")) {
                String[] splt = item.split(":");
                if (Material.getMaterial(splt[0]) == null) {
                    mainHandler.sendWarning("Error while checking the bingo rewards. Check reward: " + splt[0]);
                    continue;
                }
                if (mainHandler.getVersion().contains("1_13")) {
                    mainHandler.addBingoReward(new ItemStack(Material.getMaterial(splt[0])));
                    continue;
                }
                mainHandler.addBingoReward(new ItemStack(Material.getMaterial(splt[0]), 1, (short) Integer.parseInt(splt[1])));
                continue;
            }
            if (Material.getMaterial(item) == null) {
                mainHandler.sendWarning("Error while checking the bingo rewards. Check reward: " + item);
                continue;
            }
            mainHandler.addBingoReward(new ItemStack(Material.getMaterial(item)));
        }
    }
}
