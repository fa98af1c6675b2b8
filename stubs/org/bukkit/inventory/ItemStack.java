// Stand-in of the Bukkit API, for building and running BingoLite here: not the real thing.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Material, amount, damage (data) value and meta; equal when all four are.
 */
public class ItemStack {

    private final Material type;
    private int amount;
    private final short damage;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.damage = damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return damage;
    }

    // A new stack of the same type, amount, damage and meta.
    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, damage);
        copy.setItemMeta(meta);
        return copy;
    }

    // A copy of the meta, or a fresh one when the stack has none.
    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ItemStack))
            return false;
        ItemStack stack = (ItemStack) other;
        return type == stack.type && amount == stack.amount && damage == stack.damage && Objects.equals(meta, stack.meta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, damage, meta);
    }
}
