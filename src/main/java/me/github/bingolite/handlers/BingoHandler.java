/*
 * Decides whether a 5 by 5 bingo board, laid out in a Bukkit inventory, has a full line.
 * checkBoard stores the inventory in a field, then tries the two diagonals, the five rows and the
 * five columns in that order. It stops at the first line whose five slots all equal MainHandler's
 * complete item. Board cells are numbered 0 to 24 row by row, and MainHandler's board position
 * array turns each cell number into an inventory slot.
 */
package me.github.bingolite.handlers;

import me.github.bingolite.BingoLite;

import org.bukkit.inventory.Inventory;

/**
 * Keeps per-check state in a field, so one instance should serve one check at a time;
 * MainHandler.checkBingo builds a fresh one for each call.
 */
public class BingoHandler {

    private BingoLite main;
    /**
     * Taken from the plugin at construction, so the plugin's MainHandler must already exist when
     * this handler is built.
     */
    private MainHandler mainHandler;
    /**
     * Board being checked; set by checkBoard and read by the three private checkers, so they must
     * not run before it is set.
     */
    private Inventory inv;

    public BingoHandler(BingoLite plugin) {
        main = plugin;
        mainHandler = plugin.getMainHandler();
    }

    /**
     * Returns true if any of the twelve lines is complete; the short-circuit || skips rows once a
     * diagonal matches, and columns once a row matches.
     */
    public boolean checkBoard(Inventory inventory) {
        inv = inventory;
        return (checkDiagonal() || checkRow() || checkColumns());
    }

    // Method to check diagonal for bingo
    private boolean checkDiagonal() {
        // Top left diagonal
        if (inv.getItem(mainHandler.getBoardPositions()[0]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[6]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[12]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[18]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[24]).equals(mainHandler.getCompleteItem())) {
            // Cells 0, 6, 12, 18, 24 step one row down and one column right, which are slots 2,
            // 12, 22, 32, 42.
            return true;
        }

        // Top right diagonal
        if (inv.getItem(mainHandler.getBoardPositions()[4]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[8]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[12]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[16]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[20]).equals(mainHandler.getCompleteItem())) {
            // Cells 4, 8, 12, 16, 20 step one row down and one column left, slots 6, 14, 22, 30,
            // 38; cell 12, slot 22, lies on both diagonals.
            return true;
        }

        // Neither diagonal is complete, so checkBoard goes on to the rows.
        return false; // No bingo
    }

    // Method to check rows for bingo
    private boolean checkRow() {
        // Check all possible rows by using getItem method on inventory.
        // Getting the item at the positions of the board.
        // If every item in a row is the complete item, then a row is complete.

        // Row 1
        if (inv.getItem(mainHandler.getBoardPositions()[0]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[1]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[2]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[3]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[4]).equals(mainHandler.getCompleteItem())) {
            // Row r covers cells 5r to 5r+4; row 1 is cells 0 to 4, slots 2 to 6.
            return true;
        }

        // Row 2
        if (inv.getItem(mainHandler.getBoardPositions()[5]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[6]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[7]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[8]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[9]).equals(mainHandler.getCompleteItem())) {
            // Cells 5 to 9 map to slots 11 to 15; the positions step by nine between board rows.
            return true;
        }

        // Row 3
        if (inv.getItem(mainHandler.getBoardPositions()[10]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[11]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[12]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[13]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[14]).equals(mainHandler.getCompleteItem())) {
            // Cells 10 to 14, slots 20 to 24.
            return true;
        }

        // Row 4
        if (inv.getItem(mainHandler.getBoardPositions()[15]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[16]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[17]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[18]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[19]).equals(mainHandler.getCompleteItem())) {
            return true;
        }

        // Row 5
        if (inv.getItem(mainHandler.getBoardPositions()[20]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[21]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[22]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[23]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[24]).equals(mainHandler.getCompleteItem())) {
            return true;
        }

        // No row is complete, so the columns are checked next.
        return false; // No bingo
    }

    // Method to check columns for bingo
    private boolean checkColumns() {
        // Check all, same as with check rows method.
        int i = 0; // Index of the current column's top slot

        // Column 1
        if (inv.getItem(mainHandler.getBoardPositions()[i]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 5]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 10]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 15]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 20]).equals(mainHandler.getCompleteItem())) {
            // Column 1 is cells 0, 5, 10, 15, 20, since adding 5 moves one board row down; these
            // are slots 2, 11, 20, 29, 38.
            return true;
        }

        // Shifting the top cell one to the right lets the same offsets serve the next column; each
        // block reads i, so the increments must stay between blocks.
        i++;

        // Column 2
        if (inv.getItem(mainHandler.getBoardPositions()[i]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 5]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 10]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 15]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 20]).equals(mainHandler.getCompleteItem())) {
            // With i at 1: cells 1, 6, 11, 16, 21, slots 3, 12, 21, 30, 39.
            return true;
        }

        i++;

        // Column 3
        if (inv.getItem(mainHandler.getBoardPositions()[i]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 5]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 10]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 15]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 20]).equals(mainHandler.getCompleteItem())) {
            // With i at 2: cells 2, 7, 12, 17, 22, slots 4, 13, 22, 31, 40.
            return true;
        }

        i++;

        // Column 4
        if (inv.getItem(mainHandler.getBoardPositions()[i]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 5]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 10]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 15]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 20]).equals(mainHandler.getCompleteItem())) {
            // With i at 3: cells 3, 8, 13, 18, 23, slots 5, 14, 23, 32, 41.
            return true;
        }

        // i reaches 4, the last column; another increment would make i + 20 equal 25, past the
        // 25-entry position array.
        i++;

        // Column 5
        if (inv.getItem(mainHandler.getBoardPositions()[i]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 5]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 10]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 15]).equals(mainHandler.getCompleteItem()) &&
                inv.getItem(mainHandler.getBoardPositions()[i + 20]).equals(mainHandler.getCompleteItem())) {
            // With i at 4: cells 4, 9, 14, 19, 24, slots 6, 15, 24, 33, 42.
            return true;
        }

        // Columns are checked last, so false here makes checkBoard return false.
        return false;
    }

}
