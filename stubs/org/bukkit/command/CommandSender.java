// Stand-in of the Bukkit API, for building and running BingoLite here: not the real thing.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/**
 * Keeps every message sent to it, and prints each as "[name] text" without colour codes.
 */
public abstract class CommandSender {

    private final String name;
    private final List<String> messages = new ArrayList<>();

    protected CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    public List<String> getMessages() {
        return messages;
    }
}
