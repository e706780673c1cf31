/*
 * Loads and saves the plugin's three YAML files, groups, users and universal, each as NAME.yml in
 * the plugin's data folder. load must run before the caches are built, since get returns null for
 * a name that was not loaded. save writes the given configuration over the file.
 */
package com.pritalor.simpleperms.util;

import com.pritalor.simpleperms.SimplePerms;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The plugin's YAML files in its data folder: groups, users and universal perms.
 */
public class FileLoader {

    private static final String[] FILES = {"groups", "users", "universal"};
    private static final Map<String, YamlConfiguration> configs = new HashMap<String, YamlConfiguration>();

    public static void load(){
        // Creates the folder so that later saves have somewhere to write on a first start, when no
        // files exist yet.
        SimplePerms.getPlugin().getDataFolder().mkdirs();
        for (String name : FILES){
            configs.put(name, YamlConfiguration.loadConfiguration(getFile(name)));
        }
    }

    public static YamlConfiguration get(String name){
        return configs.get(name);
    }

    public static void save(String name, YamlConfiguration config){
        try {
            config.save(getFile(name));
        } catch (IOException e) {
            // A failed save is only printed; the data in memory stays as it was.
            e.printStackTrace();
        }
    }

    private static File getFile(String name){
        return new File(SimplePerms.getPlugin().getDataFolder(), name + ".yml");
    }

}
