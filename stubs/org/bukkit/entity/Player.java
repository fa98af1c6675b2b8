// Stand-in of the Bukkit API, for building and running BingoLite here: not the real thing.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * A player online: op flag, granted permissions, its own 36-slot inventory and the one open before it.
 */
public class Player extends CommandSender implements HumanEntity, InventoryHolder {

    private final boolean op;
    private final Set<String> permissions = new HashSet<>();
    private final Inventory inventory = new Inventory(36, "Inventory");
    private Inventory openInventory = inventory;

    public Player(String name, boolean op) {
        super(name);
        this.op = op;
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    // The player's own inventory until another is opened.
    public Inventory getOpenInventory() {
        return openInventory;
    }
}
