package me.github.bingolite.handlers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import me.github.bingolite.BingoLite;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Wraps one YAML file under the plugin data folder. fileName may include subfolders relative to
 * that folder.
 */
public class ConfigHandler {

    private BingoLite main;
    private FileConfiguration config;
    private String fileName;

    public ConfigHandler(BingoLite plugin, String fileName) {
        main = plugin;
        this.fileName = fileName;
        // The default file is written before loading, so the first load on a fresh install reads
        // the bundled copy.
        saveDefaultConfig();
        loadConfigFromDisk();
    }

    // Method to create a default file if one doesn't already exist
    private void saveDefaultConfig() {
        File configFile = getFile();
        if (!configFile.isFile()) {
            configFile.getParentFile().mkdirs();
            String[] array = fileName.split("/");
            // Only the last path segment names the bundled resource. "data/items.yml" copies the
            // jar resource "items.yml" to the data folder's data/items.yml.
            copy(main.getResource(array[array.length - 1]), configFile);
        }
    }

    // Method to copy files
    private void copy(InputStream in, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method to save the in memory config to disk
    public void saveConfigToDisk() {
        File configFile = getFile();
        try {
            config.save(configFile);
        } catch (Exception e) {
            main.getMainHandler().sendWarning("An error has occured while saving the config " + fileName);
        }
    }

    // Method to get the config from file and save it to memory
    private void loadConfigFromDisk() {
        File configFile = getFile();
        config = new YamlConfiguration();
        try {
            config.load(configFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method that returns the location of the config file inside the data folder
    private File getFile() {
        return new File(main.getDataFolder(), fileName);
    }

    // Method to get the config
    public FileConfiguration getConfig() {
        return config;
    }
}
