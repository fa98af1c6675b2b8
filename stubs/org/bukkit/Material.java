// Stand-in of the Bukkit API, for building and running BingoLite here: not the real thing.
package org.bukkit;

/**
 * The 1.12 materials that BingoLite and its bundled config.yml name.
 */
public enum Material {
    NETHER_STAR,
    DIRT, COBBLESTONE, SAND, GRAVEL, CLAY_BALL, LOG, SAPLING, WOOL, INK_SACK, APPLE, WHEAT, SUGAR_CANE,
    CACTUS, PUMPKIN, MELON, EGG, FEATHER, STRING, BONE, ROTTEN_FLESH, COAL, IRON_INGOT, GOLD_INGOT,
    REDSTONE, FLINT,
    DIAMOND, EMERALD, GOLD_BLOCK, IRON_BLOCK, DIAMOND_SWORD, DIAMOND_PICKAXE, GOLDEN_APPLE, EXP_BOTTLE,
    ENDER_PEARL;

    // The constant of exactly that name, else null.
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name))
                return material;
        }
        return null;
    }
}
