/*
 * Holds the perms every player has, loaded from the "permissions" list of the universal YAML file.
 * add and remove call PermissionCache.updateAll right after changing the set, so online players
 * see the change at once. getSubGroups gives GroupCache.getGroups the groups everyone is in
 * through "group." perms.
 */
package com.pritalor.simpleperms.perm;

import com.pritalor.simpleperms.group.Group;
import com.pritalor.simpleperms.group.GroupCache;
import com.pritalor.simpleperms.util.FileLoader;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Perms that everybody holds.
 */
public class UniversalPermissions {

    private static final Set<String> permissions = new LinkedHashSet<String>();

    /**
     * Reloads the static set from the file, so FileLoader.load must have run first.
     */
    public UniversalPermissions(){
        permissions.clear();
        permissions.addAll(FileLoader.get("universal").getStringList("permissions"));
    }

    public static boolean has(String permission){
        return permissions.contains(permission);
    }

    public static void add(String permission){
        permissions.add(permission);
        // Rebuilds all online players whether or not the set changed.
        PermissionCache.updateAll();
    }

    public static void remove(String permission){
        permissions.remove(permission);
        PermissionCache.updateAll();
    }

    public static Set<String> get(){
        return permissions;
    }

    /**
     * The groups that everybody is a member of through universal "group." perms.
     */
    public static List<Group> getSubGroups(){
        return GroupCache.getSubGroups(permissions);
    }

    public static void save(){
        YamlConfiguration config = new YamlConfiguration();
        config.set("permissions", new ArrayList<String>(permissions));
        FileLoader.save("universal", config);
    }

}
