/*
 * Runs BingoLite end to end. enable() builds a StandInServer over the JUnit temp folder, can seed
 * plugins/BingoLite/config.yml first, and keeps the BingoLite that start() returns. Script lines
 * passed to run() act for players and the console. Replies are read back from each sender's kept
 * messages with colour codes stripped. One HttpServer is started for the whole class and answers
 * from the shared versions map. Before each test that map is reset so resource 12345 reports the
 * plugin.yml version, and the update check finds nothing new unless a test changes the entry.
 */
package me.github.bingolite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpServer;

import me.github.bingolite.handlers.MainHandler;
import me.github.bingolite.handlers.UpdateHandler;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.standin.UpdateServer;
import org.bukkit.standin.v1_12_R1.StandInServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the plug-in as the host does, through the stand-in server of stubs/ in a fresh
 * folder, with the update check pointed at the stand-in update server on 127.0.0.1.
 */
class BingoLiteTest {

    /**
     * Read from the bundled plugin.yml, so the "up to date" answer follows whatever version is
     * packaged without editing the test.
     */
    private static final String VERSION = new PluginDescriptionFile(
            BingoLiteTest.class.getResourceAsStream("/plugin.yml")).getVersion();
    /**
     * Written by tests while the HTTP server reads it on its own thread, hence the concurrent map.
     */
    private static final Map<String, String> versions = new ConcurrentHashMap<>();
    private static HttpServer updateServer;

    /**
     * JUnit gives each test method a fresh folder, so a config.yml saved by one test is never read
     * by another.
     */
    @TempDir
    File folder;
    private StandInServer server;
    private BingoLite plugin;

    @BeforeAll
    static void startUpdateServer() throws Exception {
        // The first argument is 0, and the port actually bound is read back from getAddress() on
        // the next line to build the URL.
        updateServer = UpdateServer.start(0, versions);
        // Set once, before any test enables the plug-in; the resource id is appended after
        // "resource=".
        System.setProperty("bingolite.updateUrl", "http://127.0.0.1:" + updateServer.getAddress().getPort() + "/?resource=");
    }

    @AfterAll
    static void stopUpdateServer() {
        updateServer.stop(0);
    }

    @BeforeEach
    void upToDate() {
        // Clearing first undoes entries that an earlier test changed or removed.
        versions.clear();
        versions.put("12345", VERSION);
    }

    // Enables the plug-in; given config.yml lines are written to the data folder first.
    private void enable(String... config) throws Exception {
        // With no lines nothing is written, so the plug-in writes its bundled default config, as
        // the first test checks.
        if (config.length > 0) {
            File dataFolder = new File(folder, "plugins/BingoLite");
            dataFolder.mkdirs();
            Files.write(new File(dataFolder, "config.yml").toPath(), Arrays.asList(config));
        }
        // Calling enable() again in one test replaces server and plugin but reuses the same
        // folder, so the config.yml saved by the earlier start is read again.
        server = new StandInServer(folder);
        plugin = (BingoLite) server.start();
    }

    private void run(String... lines) {
        for (String line : lines)
            server.run(line);
    }

    private CommandSender sender(String name) {
        // "console" is reserved; any other name is looked up as a player, so it must have joined
        // through a "join" line first.
        return name.equals("console") ? server.getConsoleSender() : server.getPlayer(name);
    }

    /**
     * Holds every message the sender got since it was created, with colour codes removed so
     * assertions compare plain text.
     */
    private List<String> said(String name) {
        List<String> said = new ArrayList<>();
        for (String message : sender(name).getMessages())
            said.add(ChatColor.stripColor(message));
        return said;
    }

    private String last(String name) {
        List<String> said = said(name);
        // Null when nothing was said, so assertEquals reports a mismatch instead of throwing an
        // index error.
        return said.isEmpty() ? null : said.get(said.size() - 1);
    }

    private void assertReply(String line, String name, String reply) {
        run(line);
        // The command line is the failure message, so a failing iteration of a loop names its
        // command.
        assertEquals("BingoLite > " + reply, last(name), line);
    }

    private MainHandler handler() {
        return plugin.getMainHandler();
    }

    private Inventory card(String name) {
        return handler().getBPlayer(name).getBingoBoard();
    }

    private void pickup(String name, ItemStack item, int amount) {
        // For example, a WOOL stack with data 14 and amount 2 gives "pickup Ann WOOL:14 2"; only
        // type and data value are passed, so any meta on the stack is not carried over.
        run("pickup " + name + " " + item.getType() + ":" + item.getDurability() + " " + amount);
    }

    private List<String> configList(String path) throws Exception {
        YamlConfiguration config = new YamlConfiguration();
        // Reads the file back from disk, so the check covers what the plug-in saved, not its lists
        // in memory.
        config.load(new File(folder, "plugins/BingoLite/config.yml"));
        return config.getStringList(path);
    }

    @Test
    void enableWritesDefaultConfigAndRegistersAllAndDisableLogs() throws Exception {
        enable();
        // Byte-for-byte comparison with the config.yml resource on the test classpath.
        assertEquals(new String(Files.readAllBytes(new File(getClass().getResource("/config.yml").toURI()).toPath())),
                new String(Files.readAllBytes(new File(folder, "plugins/BingoLite/config.yml").toPath())));
        // The whole console log in order; the last line is "up to date" because versions holds
        // VERSION.
        assertEquals(Arrays.asList("BingoLite > [INFO] Registering config...", "BingoLite > [INFO] Config registered!",
                "BingoLite > [INFO] Registering command...", "BingoLite > [INFO] Command registered!",
                "BingoLite > [INFO] Registering events...", "BingoLite > [INFO] Events registered!",
                "BingoLite > [INFO] Everything is up to date!"), said("console"));
        assertEquals(25, handler().getBingoItems().size());
        assertEquals(10, handler().getBingoRewards().size());
        server.stop();
        assertEquals("BingoLite > [WARNING] BingoLite disabled!", last("console"));
    }

    @Test
    void configTrimKeepsFirst25ItemsAnd10RewardsOnce() throws Exception {
        List<String> config = new ArrayList<>(Arrays.asList("Bingo-items:"));
        // Thirty items taken from constants 1 to 30, which skips the first enum constant.
        for (int i = 0; i < 30; i++)
            config.add("  - " + Material.values()[1 + i]);
        config.add("Bingo-rewards:");
        // Twelve rewards from constants 20 to 31; ten are expected to remain.
        for (int i = 0; i < 12; i++)
            config.add("  - " + Material.values()[20 + i]);
        enable(config.toArray(new String[0]));
        assertEquals(25, handler().getBingoItems().size());
        // Index 24 holds constant 25, the 25th item written, so the first 25 are kept in order.
        assertEquals(new ItemStack(Material.values()[25]), handler().getBingoItems().get(24));
        assertEquals(10, handler().getBingoRewards().size());
        // The trimmed lists were also written back to config.yml.
        assertEquals(25, configList("Bingo-items").size());
        assertEquals(10, configList("Bingo-rewards").size());
        run("join Ann op", "Ann /bingo start", "Ann /bingo join");
        assertEquals("BingoLite > You have joined the game!", last("Ann"));
    }

    @Test
    void configDataValueAndUnknownMaterial() throws Exception {
        // WOOL:14 should keep data value 14, NOPE and MISSING:1 should be skipped with warnings,
        // and DIRT and DIAMOND are kept.
        enable("Bingo-items:", "  - WOOL:14", "  - NOPE", "  - DIRT", "Bingo-rewards:", "  - MISSING:1", "  - DIAMOND");
        assertEquals(Arrays.asList(new ItemStack(Material.WOOL, 1, (short) 14), new ItemStack(Material.DIRT)),
                handler().getBingoItems());
        assertTrue(said("console").contains("BingoLite > [WARNING] Error while checking the bingo items. Check item: NOPE"));
        // The warning names only the part before the colon, "MISSING".
        assertTrue(said("console").contains("BingoLite > [WARNING] Error while checking the bingo rewards. Check reward: MISSING"));
    }

    @Test
    void updateCheckOutcomes() throws Exception {
        // Any version other than VERSION is reported as an update.
        versions.put("12345", "9.9");
        enable();
        assertEquals("BingoLite > [INFO] There is an update available! You can download it at ....", last("console"));
        // With no entry for the resource, the check warns instead.
        versions.remove("12345");
        enable();
        assertTrue(last("console").startsWith("BingoLite > [WARNING] There is a problem regarding the version."));
        // A version string of this form also gets the warning, not the update notice.
        versions.put("12345", "1.0.0-beta");
        enable();
        assertTrue(last("console").startsWith("BingoLite > [WARNING] There is a problem regarding the version."));
    }

    @Test
    void disabledUpdateCheckAsksNothing() throws Exception {
        // With the map empty any query would fail, so a pass shows no update request affected the
        // outcome.
        versions.clear();
        enable("Update:", "  checker: false");
        assertEquals(UpdateHandler.Result.DISABLED, plugin.getUpdateHandler().getResult());
        // No update line follows the registration messages at all.
        assertEquals("BingoLite > [INFO] Events registered!", last("console"));
    }

    @Test
    void onlyOperatorsAreToldOfAnUpdate() throws Exception {
        versions.put("12345", "9.9");
        enable();
        // Ann joins as op and Bob without it; only Ann receives the update notice.
        run("join Ann op", "join Bob");
        assertTrue(last("Ann").startsWith("BingoLite > An update is available."));
        assertTrue(said("Bob").isEmpty());
    }

    @Test
    void startJoinOpenAndLeave() throws Exception {
        enable();
        run("join Ann op");
        assertReply("Ann /bingo start", "Ann", "Game started!");
        assertReply("Ann /bingo join", "Ann", "You have joined the game!");
        Inventory card = card("Ann");
        assertEquals("Ann's Bingo Card", ChatColor.stripColor(card.getTitle()));
        List<ItemStack> onCard = new ArrayList<>();
        // Collects what sits in each board slot; the two containsAll calls check that it matches
        // the configured items both ways.
        for (int position : handler().getBoardPositions())
            onCard.add(card.getItem(position));
        assertTrue(onCard.containsAll(handler().getBingoItems()) && handler().getBingoItems().containsAll(onCard));
        run("Ann /bingo");
        // A bare /bingo opens the very same Inventory object as the player's card.
        assertEquals(card, server.getPlayer("Ann").getOpenInventory());
        assertReply("Ann /bingo leave", "Ann", "You left the game!");
        assertFalse(handler().isPlayerBPlayer("Ann"));
    }

    @Test
    void stopEndsTheGame() throws Exception {
        enable();
        run("join Ann op", "Ann /bingo start", "Ann /bingo join");
        assertReply("Ann /bingo stop", "Ann", "Game Stopped!");
        assertFalse(handler().isGameStarted());
        assertFalse(handler().isPlayerBPlayer("Ann"));
    }

    @Test
    void refusalsAndErrorReplies() throws Exception {
        enable();
        run("join Ann op", "join Bob");
        // The empty suffix covers a bare /bingo; Bob has neither op nor any permission yet.
        for (String sub : new String[] {"", " start", " stop", " join", " leave", " reload"})
            assertReply("Bob /bingo" + sub, "Bob", "You don't have permission to use this command!");
        assertReply("Ann /bingo join", "Ann", "There is no active game to join!");
        assertReply("Ann /bingo stop", "Ann", "There is no active game!");
        assertReply("Ann /bingo", "Ann", "You have to join a game before you can open your bingo card.");
        assertReply("Ann /bingo leave", "Ann", "You are not in an active game!");
        // Grants Bob bingo.join only, enough for the join below.
        run("Ann /bingo start", "perm Bob bingo.join");
        assertReply("Bob /bingo join", "Bob", "You have joined the game!");
        assertReply("Ann /bingo start", "Ann", "Game already started!");
        assertReply("Bob /bingo join", "Bob", "You are already in game!");
        // An extra argument gets the mistake reply even for an op.
        assertReply("Ann /bingo join now", "Ann", "You made a mistake. Use /bingo help to see all possible commands!");
        int consoleSaid = said("console").size();
        // Lines with no player name come from the console; it receives nothing back, and the game
        // is not stopped.
        run("/bingo stop", "/bingo");
        assertEquals(consoleSaid, said("console").size());
        assertTrue(handler().isGameStarted());
    }

    @Test
    void helpListsOnlyPermittedCommands() throws Exception {
        enable();
        // Bob holds exactly the join and leave permissions.
        run("join Bob", "perm Bob bingo.join", "perm Bob bingo.leave", "Bob /bingo help");
        // All of Bob's messages are compared, so help lines carry no prefix and no other command
        // appears.
        assertEquals(Arrays.asList("----- Bingo Help -----", "/bingo join : Join the running bingo game",
                "/bingo leave : Leaves the running bingo game"), said("Bob"));
    }

    @Test
    void reloadReplacesGameStateAndRereadsConfig() throws Exception {
        enable();
        run("join Ann op", "Ann /bingo start", "Ann /bingo join");
        // Taken before the reload, for the pickup check after it.
        ItemStack onOldCard = card("Ann").getItem(handler().getBoardPositions()[0]);
        // Rewrites the config with one item and the update check off, which the reload must pick
        // up.
        Files.write(new File(folder, "plugins/BingoLite/config.yml").toPath(),
                Arrays.asList("Update:", "  checker: false", "Bingo-items:", "  - DIRT"));
        assertReply("Ann /bingo reload", "Ann", "Plugin reloaded!");
        assertFalse(handler().isGameStarted());
        assertFalse(handler().isPlayerBPlayer("Ann"));
        assertEquals(Arrays.asList(new ItemStack(Material.DIRT)), handler().getBingoItems());
        assertEquals(UpdateHandler.Result.DISABLED, plugin.getUpdateHandler().getResult());
        // After the reload Ann is no longer playing, so this pickup sends nothing and the reload
        // reply stays her last message.
        pickup("Ann", onOldCard, 1);
        assertEquals("BingoLite > Plugin reloaded!", last("Ann"));
    }

    @Test
    void onlyCardClicksAreCancelled() throws Exception {
        enable();
        run("join Ann op", "Ann /bingo start", "Ann /bingo join");
        // Before /bingo the open inventory is Ann's own, so the click is left alone.
        assertFalse(click("Ann").isCancelled());
        run("Ann /bingo");
        assertTrue(click("Ann").isCancelled());
    }

    // NAME clicks the inventory open before them; the event as the listeners left it.
    private InventoryClickEvent click(String name) {
        // Built over whatever the player has open at the time of the call.
        InventoryClickEvent event = new InventoryClickEvent(server.getPlayer(name), server.getPlayer(name).getOpenInventory());
        server.getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void pickupMarksTheSlotAndALineWins() throws Exception {
        // The bundled config with one reward, fewer than ten.
        List<String> config = Files.readAllLines(new File(getClass().getResource("/config.yml").toURI()).toPath());
        // indexOf finds the DIAMOND line and +1 keeps it, so the config ends there; if the line
        // were absent, the result would be an empty list and enable() would write no config.
        enable(config.subList(0, config.indexOf("  - DIAMOND") + 1).toArray(new String[0]));
        run("join Ann op", "join Bob", "Ann /bingo start", "Ann /bingo join");
        Inventory card = card("Ann");
        int[] positions = handler().getBoardPositions();
        // Stacks of one to four, as merged drops come.
        for (int i = 0; i < 4; i++)
            pickup("Ann", card.getItem(positions[i]), i + 1);
        // A marked slot holds the complete item in place of the listed one.
        assertEquals(handler().getCompleteItem(), card.getItem(positions[0]));
        // Another player is told of each obtained item.
        assertTrue(said("Bob").get(0).startsWith("BingoLite > Ann  has obtained "));
        assertTrue(handler().isGameStarted());
        // Board indices 0 to 4 form the first row, as lines[0] below also does, so this fifth
        // pickup completes a line.
        pickup("Ann", card.getItem(positions[4]), 1);
        // The win message uses a different prefix, "Bingo > ".
        assertEquals("Bingo > Ann  has cleared his bingo board.", last("Bob"));
        assertFalse(handler().isGameStarted());
        boolean rewarded = false;
        // Scans all 36 slots of Ann's inventory for any configured reward.
        for (int slot = 0; slot < 36; slot++)
            rewarded |= handler().getBingoRewards().contains(server.getPlayer("Ann").getInventory().getItem(slot));
        assertTrue(rewarded);
    }

    @Test
    void pickupOfUnlistedItemOrByOutsiderChangesNothing() throws Exception {
        enable();
        run("join Ann op", "join Bob", "Ann /bingo start", "Ann /bingo join");
        ItemStack listed = card("Ann").getItem(handler().getBoardPositions()[0]);
        // Bob is not in the game, so picking up Ann's item must not mark her card.
        pickup("Bob", listed, 1);
        // ENDER_PEARL is not in the default items; no amount is given.
        run("pickup Ann ENDER_PEARL");
        assertEquals(listed, card("Ann").getItem(handler().getBoardPositions()[0]));
        assertFalse(card("Ann").contains(handler().getCompleteItem()));
        // Ann's two messages are the replies to start and join; nothing else was sent.
        assertEquals(2, said("Ann").size());
    }

    @Test
    void everyLineWinsAndOneShortDoesNot() throws Exception {
        enable();
        // Twelve lines: five rows, five columns and two diagonals.
        int[][] lines = new int[12][];
        for (int i = 0; i < 5; i++) {
            // For i = 2, the row is {10..14} and the column is {2, 7, 12, 17, 22}.
            lines[i] = new int[] {5 * i, 5 * i + 1, 5 * i + 2, 5 * i + 3, 5 * i + 4};
            lines[5 + i] = new int[] {i, i + 5, i + 10, i + 15, i + 20};
        }
        lines[10] = new int[] {0, 6, 12, 18, 24};
        lines[11] = new int[] {4, 8, 12, 16, 20};
        for (int[] line : lines) {
            // A bare 45-slot inventory, showing that checkBingo works on any board, not only a
            // player's card.
            Inventory board = new Inventory(45, "Bingo Card");
            for (int position : handler().getBoardPositions())
                board.setItem(position, new ItemStack(Material.DIRT));
            for (int index : line)
                board.setItem(handler().getBoardPositions()[index], handler().getCompleteItem());
            assertTrue(handler().checkBingo(board), Arrays.toString(line));
            // Unmarking the last index of the line leaves four of five, which must not win.
            board.setItem(handler().getBoardPositions()[line[4]], new ItemStack(Material.DIRT));
            assertFalse(handler().checkBingo(board), Arrays.toString(line));
        }
    }
}
