// Stand-in of the Bukkit API, for building and running BingoLite here: not the real thing.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

// An item lying in the world.
public class Item implements Entity {

    private final ItemStack itemStack;

    public Item(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
