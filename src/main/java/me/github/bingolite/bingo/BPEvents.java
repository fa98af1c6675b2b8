/*
 * Listens for three events. It stops clicks inside bingo card inventories, turns item pickups by
 * joined players into card captures, and tells operators about an available update when they join.
 * The MainHandler is taken once at construction, and a reload replaces the whole listener.
 */
package me.github.bingolite.bingo;

import me.github.bingolite.BingoLite;
import me.github.bingolite.handlers.MainHandler;
import me.github.bingolite.handlers.UpdateHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class BPEvents implements Listener {

    private BingoLite main;
    private MainHandler mainHandler;

    public BPEvents(BingoLite plugin) {
        main = plugin;
        mainHandler = plugin.getMainHandler();
    }

    @EventHandler
    public void onPlayerInventoryClick(InventoryClickEvent event) {
        // An event that another handler already cancelled is left alone.
        if (event.isCancelled())
            return;
        if (!(event.getWhoClicked() instanceof Player))
            return;
        // A card is recognised only by its title containing "Bingo Card", the text BPlayer puts in
        // every card title. Any other inventory whose title holds that text is locked as well.
        if (!event.getInventory().getTitle().contains("Bingo Card"))
            return;
        // Cancelling the click stops items being taken out of, or put into, the card.
        event.setCancelled(true);
    }

    @EventHandler
    public void onPlayerPickup(EntityPickupItemEvent event) {
        if (event.isCancelled())
            return;
        if (!(event.getEntity() instanceof Player))
            return;
        Player player = (Player) event.getEntity();
        if (!mainHandler.isPlayerBPlayer(player.getName()))
            return;
        // Only players who joined, and only items on the shared bingo list, count as captures. A
        // copy of one item is matched, as the card holds one of each, so a merged stack counts too.
        ItemStack itemStack = event.getItem().getItemStack().clone();
        itemStack.setAmount(1);
        // ItemStack equality compares the amount as well as the type and data, which is why the
        // copy was set to 1 first.
        if (mainHandler.getBingoItems().contains(itemStack)) {
            BPlayer bPlayer = mainHandler.getBPlayer(player.getName());
            // captureItem checks the player's own board again, so an item that was already
            // captured, and so replaced, is ignored.
            bPlayer.captureItem(itemStack);
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Only operators get the notice, and only when the last update check reported an update.
        if (main.getUpdateHandler().getResult().equals(UpdateHandler.Result.UPDATE_AVAILABLE) &&
                event.getPlayer().isOp())
            event.getPlayer().sendMessage(mainHandler.getReformattedString("&bBingoLite &3> &cAn update is available. " +
                    "You can download the latest version at https://www.spigotmc.org/resources/bingo-lite.55351/"));
    }
}
