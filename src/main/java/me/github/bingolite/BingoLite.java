/*
 * Runs the Bingo plugin's lifecycle on the server. On enable, and again on each reload, it builds
 * a new MainHandler, loads config.yml, attaches the /bingo executor, replaces this plugin's event
 * listeners with a new BPEvents, and then runs the update check. The handler and the update result
 * are kept in fields, and the other classes read them back through the getters.
 */
package me.github.bingolite;

import me.github.bingolite.bingo.BCommand;
import me.github.bingolite.bingo.BConfig;
import me.github.bingolite.bingo.BPEvents;
import me.github.bingolite.handlers.MainHandler;
import me.github.bingolite.handlers.UpdateHandler;

import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public final class BingoLite extends JavaPlugin {

    private MainHandler mainHandler;
    private UpdateHandler updateHandler;
    private BConfig bConfig;

    @Override
    public void onEnable() {
        reloadPlugin();
    }

    /**
     * Order matters: the MainHandler must exist first because BConfig, BCommand and BPEvents all
     * read getMainHandler() in their constructors. Every call replaces the handler, and with it
     * any state it holds, and the listener that read the old one.
     */
    public void reloadPlugin() {
        mainHandler = new MainHandler(this);
        mainHandler.sendInfo("Registering config...");
        bConfig = new BConfig(this, "config.yml");
        mainHandler.sendInfo("Config registered!");
        mainHandler.sendInfo("Registering command...");
        getCommand("bingo").setExecutor(new BCommand(this));
        mainHandler.sendInfo("Command registered!");
        mainHandler.sendInfo("Registering events...");
        // Every listener this plugin registered is dropped first, so a reload never leaves an old
        // BPEvents running next to the new one.
        HandlerList.unregisterAll(this);
        getServer().getPluginManager().registerEvents(new BPEvents(this), this);
        mainHandler.sendInfo("Events registered!");
        checkUpdate();
    }

    private void checkUpdate() {
        // This reads the static flag that the new BConfig has just set, so it has to run after the
        // config step above.
        updateHandler = new UpdateHandler(this, 12345, BConfig.isUpdateCheckerEnabled());
        // The switch has no default branch, so a result other than these four logs nothing.
        switch (updateHandler.getResult()) {
            case NO_UPDATE: mainHandler.sendInfo("&aEverything is up to date!"); break;
            case FAIL_SPIGOT: mainHandler.sendWarning("There is a problem with Spigot. Sorry for the inconvenience!"); break;
            case FAIL_VERSION: mainHandler.sendWarning("There is a problem regarding the version. Please contact me via" +
                    " the spigot forum or twitter @ExampleDev"); break;
            case UPDATE_AVAILABLE: mainHandler.sendInfo("&aThere is an update available! You can download it at ...."); break;
        }
    }

    @Override
    public void onDisable() {
        mainHandler.sendWarning("BingoLite disabled!");
    }

    public MainHandler getMainHandler() {
        return mainHandler;
    }

    /**
     * BPEvents reads this on every player join, so it can be null only before the first
     * checkUpdate.
     */
    public UpdateHandler getUpdateHandler() {
        return updateHandler;
    }
}
