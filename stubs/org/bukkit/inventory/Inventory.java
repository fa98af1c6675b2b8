// Stand-in of the Bukkit API, for building and running BingoLite here: not the real thing.
package org.bukkit.inventory;

/**
 * A fixed number of slots; an empty slot holds null. Stacks match by equals.
 */
public class Inventory {

    private final ItemStack[] slots;
    private final String title;

    public Inventory(int size, String title) {
        slots = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return slots.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public boolean contains(ItemStack item) {
        return first(item) >= 0;
    }

    // The first slot whose stack equals item, else -1.
    public int first(ItemStack item) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (item.equals(slots[slot]))
                return slot;
        }
        return -1;
    }

    // Puts each stack into the first empty slot; a stack with no room is dropped.
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int slot = 0; slot < slots.length; slot++) {
                if (slots[slot] == null) {
                    slots[slot] = item;
                    break;
                }
            }
        }
    }
}
