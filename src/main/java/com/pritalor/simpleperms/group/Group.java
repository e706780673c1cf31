/*
 * Holds one group's name, its perms and its member UUIDs, each kept in insertion order without
 * duplicates. Every add or remove through its methods fires the matching Bukkit event, which
 * PermissionCache listens to so that online players' perms are rebuilt. The getters return the
 * live sets, and changes made straight through them fire no event.
 */
package com.pritalor.simpleperms.group;

import com.pritalor.simpleperms.events.GroupAddMemberEvent;
import com.pritalor.simpleperms.events.GroupAddPermissionEvent;
import com.pritalor.simpleperms.events.GroupRemoveMemberEvent;
import com.pritalor.simpleperms.events.GroupRemovePermissionEvent;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;

public class Group {

    /**
     * Not final: after setName, GroupCache.registerRename must be called with the old name so the
     * cache key follows the new name.
     */
    private String name;
    private final Set<String> permissions = new LinkedHashSet<String>();
    private final Set<UUID> members = new LinkedHashSet<UUID>();

    public Group(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public Set<String> getPermissions(){
        return permissions;
    }

    public boolean hasPermission(String permission){
        return permissions.contains(permission);
    }

    public void addPermission(String permission){
        permissions.add(permission);
        // Fires whether or not the set changed, so adding a perm the group already has still
        // triggers a rebuild.
        Bukkit.getPluginManager().callEvent(new GroupAddPermissionEvent(this, permission));
    }

    public void removePermission(String permission){
        permissions.remove(permission);
        Bukkit.getPluginManager().callEvent(new GroupRemovePermissionEvent(this, permission));
    }

    public Set<UUID> getMembers(){
        return members;
    }

    public boolean isMember(UUID userID){
        return members.contains(userID);
    }

    public void addMember(UUID userID){
        members.add(userID);
        Bukkit.getPluginManager().callEvent(new GroupAddMemberEvent(this, userID));
    }

    public void removeMember(UUID userID){
        members.remove(userID);
        Bukkit.getPluginManager().callEvent(new GroupRemoveMemberEvent(this, userID));
    }

}
