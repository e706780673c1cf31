/*
 * Keeps every group in a static map loaded from the "groups" YAML file, and works out which groups
 * a user belongs to. A perm of the form "group.NAME" makes NAME a sub group. A member of the
 * holding group, or everyone if the perm is universal, is then also in NAME, followed through
 * further sub groups. Constructing a GroupCache reloads the map, so FileLoader.load must have run
 * first. save writes the whole map back.
 */
package com.pritalor.simpleperms.group;

import com.pritalor.simpleperms.events.GroupCreateEvent;
import com.pritalor.simpleperms.events.GroupDeleteEvent;
import com.pritalor.simpleperms.perm.UniversalPermissions;
import com.pritalor.simpleperms.util.FileLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class GroupCache {

    private static final String GROUP_PREFIX = "group.";
    // Keyed by the lower-case name, so names are matched ignoring case.
    private static final Map<String, Group> groups = new LinkedHashMap<String, Group>();

    /**
     * Each top-level key of the groups file is a group name with "permissions" and "members"
     * lists. A member string that is not a UUID makes UUID.fromString throw and stops the load.
     */
    public GroupCache(){
        groups.clear();
        YamlConfiguration config = FileLoader.get("groups");
        for (String name : config.getKeys(false)){
            Group group = new Group(name);
            // Loading fills the sets directly, so no group events fire while loading.
            group.getPermissions().addAll(config.getStringList(name + ".permissions"));
            for (String userID : config.getStringList(name + ".members")){
                group.getMembers().add(UUID.fromString(userID));
            }
            // Two file keys that differ only in case land on the same map key, and the later one
            // replaces the earlier.
            groups.put(name.toLowerCase(), group);
        }
    }

    public static boolean hasGroup(String name){
        return groups.containsKey(name.toLowerCase());
    }

    public static Group getGroup(String name){
        return groups.get(name.toLowerCase());
    }

    public static Collection<Group> getAllGroups(){
        return groups.values();
    }

    public static void registerGroup(Group group){
        // Replaces any group already under the same lower-cased name.
        groups.put(group.getName().toLowerCase(), group);
        Bukkit.getPluginManager().callEvent(new GroupCreateEvent(group));
    }

    /**
     * Removes the cached group of the same name; the event carries the removed group.
     */
    public static void deleteGroup(Group group){
        // Looks up by name, not by identity, so removed is null when no group has that name.
        Group removed = groups.remove(group.getName().toLowerCase());
        Bukkit.getPluginManager().callEvent(new GroupDeleteEvent(removed));
    }

    /**
     * The remove must come before the put: for a case-only rename such as staff to Staff, both
     * keys are "staff", and the put then restores the group rather than having it removed.
     */
    public static void registerRename(String oldName, Group group){
        groups.remove(oldName.toLowerCase());
        groups.put(group.getName().toLowerCase(), group);
    }

    /**
     * The existing groups that "group.NAME" perms name.
     */
    public static List<Group> getSubGroups(Collection<String> permissions){
        List<Group> subGroups = new ArrayList<Group>();
        for (String perm : permissions){
            // For "group.staff", the text after the six-character prefix is "staff", matched
            // ignoring case. Perms naming no existing group, such as "group.ghost", are skipped.
            if (perm.startsWith(GROUP_PREFIX) && hasGroup(perm.substring(GROUP_PREFIX.length()))){
                subGroups.add(getGroup(perm.substring(GROUP_PREFIX.length())));
            }
        }
        return subGroups;
    }

    /**
     * The groups the user is a direct member of.
     */
    public static Set<Group> getParentGroups(UUID userID){
        Set<Group> parents = new LinkedHashSet<Group>();
        for (Group group : groups.values()){
            if (group.isMember(userID)){
                parents.add(group);
            }
        }
        return parents;
    }

    /**
     * Every group the user is in: the direct ones and the universal sub groups, then the sub
     * groups of each, each group once so that a loop of groups ends.
     */
    public static Set<Group> getGroups(UUID userID){
        List<Group> queue = new ArrayList<Group>(getParentGroups(userID));
        queue.addAll(UniversalPermissions.getSubGroups());
        Set<Group> found = new LinkedHashSet<Group>();
        // The queue grows while it is walked, so its size is re-read on each turn. A group already
        // found is not expanded again, which ends a loop such as admins holding group.admins.
        // Example: Alice is in admins, and admins holds group.staff. Queue [admins] finds admins
        // and appends staff; staff is then found; the result is admins, staff.
        for (int i = 0; i < queue.size(); i++){
            if (found.add(queue.get(i))){
                queue.addAll(getSubGroups(queue.get(i).getPermissions()));
            }
        }
        return found;
    }

    public static void save(){
        YamlConfiguration config = new YamlConfiguration();
        for (Group group : groups.values()){
            List<String> members = new ArrayList<String>();
            for (UUID userID : group.getMembers()){
                members.add(userID.toString());
            }
            // Written under the name in its stored case. A fresh YamlConfiguration means deleted
            // groups drop out of the file.
            config.set(group.getName() + ".permissions", new ArrayList<String>(group.getPermissions()));
            config.set(group.getName() + ".members", members);
        }
        FileLoader.save("groups", config);
    }

}
