/*
 * Handles /bingo for players only and routes on the argument count and the first argument. With no
 * arguments the player's card opens, one argument picks a subcommand, and two or more get an error
 * hint. Every action except help first checks its own permission through MainHandler. Game state
 * and membership live in MainHandler and are keyed by player name.
 */
package me.github.bingolite.bingo;

import me.github.bingolite.BingoLite;
import me.github.bingolite.handlers.MainHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@SuppressWarnings("deprecation")
public class BCommand implements CommandExecutor {

    private BingoLite main;
    private MainHandler mainHandler;
    /**
     * Formatted once when the executor is built, then reused for every denied subcommand.
     */
    private String noPermission;

    public BCommand(BingoLite plugin) {
        main = plugin;
        mainHandler = plugin.getMainHandler();
        noPermission = mainHandler.getReformattedString("&bBingoLite &3> &cYou don't have permission to use this command!");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // A console or other non-player sender falls through to return true and gets no reply at
        // all.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            switch (args.length) {
                case 0:
                    if (!mainHandler.hasPermission(player, "bingo.open")) {
                        player.sendMessage(noPermission);
                        break;
                    }
                    // Membership is keyed by the name string, so a player who joined under one
                    // name is looked up by that same name.
                    if (!mainHandler.isPlayerBPlayer(player.getName())) {
                        player.sendMessage(mainHandler.getReformattedString("&bBingoLite &3> &cYou have to join a game" +
                                " before you can open your bingo card."));
                        // This returns early, while the branches around it use break. Both end in
                        // return true, so the outcome is the same.
                        return true;
                    }
                    BPlayer bPlayer = mainHandler.getBPlayer(player.getName());
                    player.openInventory(bPlayer.getBingoBoard());
                    break;
                case 1:
                    // The argument is lowercased, so "Start" and "START" match too. A single word
                    // that matches no case ends silently with no message.
                    switch (args[0].toLowerCase()) {
                        case "start":
                            if (!mainHandler.hasPermission(player, "bingo.start")) {
                                player.sendMessage(noPermission);
                                break;
                            }
                            if (mainHandler.isGameStarted()) {
                                player.sendMessage(mainHandler.getReformattedString("&bBingoLite &3> &cGame already started!"));
                                break;
                            }
                            // Starting only sets the flag; it does not add the sender as a player,
                            // who still has to run join.
                            mainHandler.setGameStarted(true);
                            player.sendMessage(mainHandler.getReformattedString("&bBingoLite &3> &aGame started!"));
                            break;
                        case "stop":
                            if (!mainHandler.hasPermission(player, "bingo.stop")) {
                                player.sendMessage(noPermission);
                                break;
                            }
                            // The flag is cleared before endGame runs. A stop without a running
                            // game only gets the error message below.
                            if (mainHandler.isGameStarted()) {
                                mainHandler.setGameStarted(false);
                                mainHandler.endGame();
                                player.sendMessage(mainHandler.getReformattedString("&bBingoLite &3> &aGame Stopped!"));
                                break;
                            }
                            player.sendMessage(mainHandler.getReformattedString("&bBingoLite &3> &cThere is no active game!"));
                            break;
                        case "join":
                            if (!mainHandler.hasPermission(player, "bingo.join")) {
                                player.sendMessage(noPermission);
                                break;
                            }
                            // Joining is refused while no game is started, so addBPlayer only ever
                            // runs during an active game.
                            if (!mainHandler.isGameStarted()) {
                                player.sendMessage(mainHandler.getReformattedString("&bBingoLite &3> &cThere is no active game" +
                                        " to join!"));
                                break;
                            }
                            if (mainHandler.isPlayerBPlayer(player.getName())) {
                                player.sendMessage(mainHandler.getReformattedString("&bBingoLite &3> &cYou are already in game!"));
                                break;
                            }
                            mainHandler.addBPlayer(player.getName());
                            player.sendMessage(mainHandler.getReformattedString("&bBingoLite &3> &aYou have joined the game!"));
                            break;
                        case "leave":
                            if (!mainHandler.hasPermission(player, "bingo.leave")) {
                                player.sendMessage(noPermission);
                                break;
                            }
                            // Leaving does not check whether the game is started; membership alone
                            // decides.
                            if (!mainHandler.isPlayerBPlayer(player.getName())) {
                                player.sendMessage(mainHandler.getReformattedString("&bBingoLite &3> &cYou are not in an active" +
                                        " game!"));
                                break;
                            }
                            mainHandler.removeBPlayer(player.getName());
                            player.sendMessage(mainHandler.getReformattedString("&bBingoLite &3> &aYou left the game!"));
                            break;
                        case "help":
                            // Help needs no permission. The header always shows, followed by one
                            // line for each permission the player holds, so a player with none
                            // sees only the header.
                            player.sendMessage(mainHandler.getReformattedString("&b----- &6Bingo Help &b-----"));
                            if (mainHandler.hasPermission(player, "bingo.open"))
                                player.sendMessage(mainHandler.getReformattedString("&b/bingo &f: Opens your bingo board"));
                            if (mainHandler.hasPermission(player, "bingo.start"))
                                player.sendMessage(mainHandler.getReformattedString("&b/bingo start &f: Starts the bingo game for the server"));
                            if (mainHandler.hasPermission(player, "bingo.stop"))
                                player.sendMessage(mainHandler.getReformattedString("&b/bingo stop &f: Stops the bingo game for the server"));
                            if (mainHandler.hasPermission(player, "bingo.join"))
                                player.sendMessage(mainHandler.getReformattedString("&b/bingo join &f: Join the running bingo game"));
                            if (mainHandler.hasPermission(player, "bingo.leave"))
                                player.sendMessage(mainHandler.getReformattedString("&b/bingo leave &f: Leaves the running bingo game"));
                            if (mainHandler.hasPermission(player, "bingo.reload"))
                                player.sendMessage(mainHandler.getReformattedString("&b/bingo reload &f: Reloads this plugin"));
                            break;
                        case "reload":
                            if (!mainHandler.hasPermission(player, "bingo.reload")) {
                                player.sendMessage(noPermission);
                                break;
                            }
                            // reloadPlugin installs a new BCommand for later calls. The
                            // confirmation below is formatted through this executor's handler,
                            // which was captured before the reload.
                            main.reloadPlugin();
                            player.sendMessage(mainHandler.getReformattedString("&bBingoLite &3> &aPlugin reloaded!"));
                            break;
                    }
                    // This ends the outer case after the inner switch, whichever inner case ran or
                    // none.
                    break;
                default:
                    // Two or more arguments reach this branch.
                    player.sendMessage(mainHandler.getReformattedString("&bBingoLite &3> &cYou made a mistake. Use /bingo help to see all possible commands!"));
                    break;
            }
        }
        return true;
    }
}
