// Stand-in of the Bukkit API, for building and running BingoLite here: not the real thing.
package org.bukkit.event;

/**
 * Base of the events the server fires. Every event of this stand-in carries the cancelled flag.
 */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
