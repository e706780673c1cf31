/*
 * Keeps known users in a static map keyed by UUID, loaded from the users YAML file. In that file
 * each key is a UUID and its value is the name. register adds an online player the first time they
 * are seen. Name lookups scan every user, ignoring case, and save rewrites the whole file.
 */
package com.pritalor.simpleperms.user;

import com.pritalor.simpleperms.util.FileLoader;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class UserCache {

    private static final Map<UUID, User> users = new LinkedHashMap<UUID, User>();

    public UserCache(){
        users.clear();
        YamlConfiguration config = FileLoader.get("users");
        for (String userID : config.getKeys(false)){
            // A key that is not a UUID makes fromString throw and stops the load.
            UUID id = UUID.fromString(userID);
            users.put(id, new User(id, config.getString(userID)));
        }
    }

    public static boolean hasUser(String name){
        return getUser(name) != null;
    }

    public static boolean hasUser(UUID userID){
        return users.containsKey(userID);
    }

    /**
     * The user of that name, ignoring case, or null.
     */
    public static User getUser(String name){
        // A linear scan: if two users share a name ignoring case, the first in load order is
        // returned.
        for (User user : users.values()){
            if (user.getName().equalsIgnoreCase(name)){
                return user;
            }
        }
        return null;
    }

    public static User getUser(UUID userID){
        return users.get(userID);
    }

    public static Collection<User> getUsers(){
        return users.values();
    }

    /**
     * The known user of the player's UUID, or a new one recorded for it.
     */
    public static User register(Player player){
        User user = users.get(player.getUniqueId());
        // A known UUID keeps the name stored for it; a later name of the same player is not
        // recorded here.
        if (user == null){
            user = new User(player.getUniqueId(), player.getName());
            users.put(user.getId(), user);
        }
        return user;
    }

    public static void save(){
        YamlConfiguration config = new YamlConfiguration();
        for (User user : users.values()){
            config.set(user.getId().toString(), user.getName());
        }
        FileLoader.save("users", config);
    }

}
