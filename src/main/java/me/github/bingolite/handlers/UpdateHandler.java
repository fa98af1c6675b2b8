package me.github.bingolite.handlers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import me.github.bingolite.BingoLite;

/**
 * Runs the update check once, synchronously, when constructed. The result is read later through
 * getResult.
 */
public class UpdateHandler {

    private Result result;

    // Constructor
    public UpdateHandler(BingoLite plugin, int resourceID, boolean isUpdateCheckerEnabled) {
        // With checking disabled, no network request is made.
        if (!isUpdateCheckerEnabled) {
            result = Result.DISABLED;
            return;
        }

        // Getting local version.
        String localVersion = plugin.getDescription().getVersion();

        // Creating a new connection to a spigot resource.
        HttpURLConnection connection;
        try {
            // Tries to create a connection
            connection = (HttpURLConnection) new URL(System.getProperty("bingolite.updateUrl",
                    "https://api.spigotmc.org/legacy/update.php?resource=") + resourceID).openConnection();
        } catch (IOException e) {
            // FAIL_SPIGOT covers failures to open the connection or set the method. FAIL_VERSION
            // covers failures while reading the response, and a version too long to compare.
            result = Result.FAIL_SPIGOT;
            e.printStackTrace();
            return;
        }

        connection.setDoOutput(true);

        // Setting the GET request.
        try {
            connection.setRequestMethod("GET");
        } catch (ProtocolException e) {
            result = Result.FAIL_SPIGOT;
            e.printStackTrace();
            return;
        }

        // Getting the latest version.
        String version;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                connection.getInputStream()))) {
            // Only the first line of the response is read as the remote version.
            version = reader.readLine();
        } catch (IOException e) {
            result = Result.FAIL_VERSION;
            e.printStackTrace();
            return;
        }

        // Only short version strings are compared; longer ones are a version problem
        if (version.length() <= 7) {
            String remoteVersion = version
                    .replace("[^A-Za-z]", "")
                    .replace("|", "");
            // Comparing local to remote and storing the result
            result = localVersion.equalsIgnoreCase(remoteVersion) ?
                    Result.NO_UPDATE : Result.UPDATE_AVAILABLE;
        } else {
            result = Result.FAIL_VERSION;
        }
    }

    public Result getResult() {
        return result;
    }

    // enum that contains all the results.
    public enum Result {
        NO_UPDATE, DISABLED, FAIL_SPIGOT, FAIL_VERSION, UPDATE_AVAILABLE
    }
}
