/*
 * Grants each online player their perms through one Bukkit PermissionAttachment per player,
 * tracked by UUID. A player's perms are the universal perms plus those of every group
 * GroupCache.getGroups finds for them. Joining builds the attachment and quitting removes it.
 * Every group event and every universal change rebuilds all online players' attachments. The
 * constructor registers the listener and builds attachments at once, so the caches must be loaded
 * before it runs.
 */
package com.pritalor.simpleperms.perm;

import com.pritalor.simpleperms.SimplePerms;
import com.pritalor.simpleperms.events.GroupAddMemberEvent;
import com.pritalor.simpleperms.events.GroupAddPermissionEvent;
import com.pritalor.simpleperms.events.GroupCreateEvent;
import com.pritalor.simpleperms.events.GroupDeleteEvent;
import com.pritalor.simpleperms.events.GroupRemoveMemberEvent;
import com.pritalor.simpleperms.events.GroupRemovePermissionEvent;
import com.pritalor.simpleperms.group.Group;
import com.pritalor.simpleperms.group.GroupCache;
import com.pritalor.simpleperms.user.User;
import com.pritalor.simpleperms.user.UserCache;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.PermissionAttachment;

/**
 * Gives each online player their perms through an attachment, kept up to date as groups and
 * universal perms change.
 */
public class PermissionCache implements Listener {

    /**
     * Holds only this plugin's attachments, one per online player, so update can drop the old one
     * before adding a new one.
     */
    private static final Map<UUID, PermissionAttachment> attachments = new HashMap<UUID, PermissionAttachment>();

    public PermissionCache(){
        attachments.clear();
        Bukkit.getPluginManager().registerEvents(this, SimplePerms.getPlugin());
        updateAll();
    }

    /**
     * The universal perms and the perms of every group the user is in.
     */
    public static Collection<String> getPermissions(User user){
        // Starts from a copy of the universal set, so adding group perms leaves the universal set
        // itself unchanged.
        Set<String> perms = new LinkedHashSet<String>(UniversalPermissions.get());
        for (Group group : GroupCache.getGroups(user.getId())){
            perms.addAll(group.getPermissions());
        }
        return perms;
    }

    public static void updateAll(){
        for (Player player : Bukkit.getOnlinePlayers()){
            update(player);
        }
    }

    /**
     * Replaces the player's attachment; a player UserCache does not know gets the universal perms.
     */
    private static void update(Player player){
        // Removing first keeps a player from holding two attachments. Otherwise a perm taken from
        // a group would still be granted by the old attachment.
        remove(player);
        UUID id = player.getUniqueId();
        // A player UserCache does not know gets the universal set itself, which is only read here.
        Collection<String> perms = UserCache.hasUser(id) ? getPermissions(UserCache.getUser(id)) : UniversalPermissions.get();
        PermissionAttachment attachment = player.addAttachment(SimplePerms.getPlugin());
        for (String perm : perms){
            // Only true entries are set. A perm that is taken away disappears because the whole
            // attachment is replaced, not through a false entry.
            attachment.setPermission(perm, true);
        }
        attachments.put(id, attachment);
    }

    private static void remove(Player player){
        PermissionAttachment attachment = attachments.remove(player.getUniqueId());
        if (attachment != null){
            player.removeAttachment(attachment);
        }
    }

    /**
     * Goes through remove for each online player, so their map entries go with their attachments.
     */
    public static void shutdown(){
        for (Player player : Bukkit.getOnlinePlayers()){
            remove(player);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        update(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event){
        // Drops the map entry along with the attachment, so a player who left is not kept in the
        // map.
        remove(event.getPlayer());
    }

    @EventHandler
    public void onGroupCreate(GroupCreateEvent event){
        // Each group change rebuilds every online player, since any of them may reach the changed
        // group through sub groups or universal perms.
        updateAll();
    }

    @EventHandler
    public void onGroupDelete(GroupDeleteEvent event){
        updateAll();
    }

    @EventHandler
    public void onAddPermission(GroupAddPermissionEvent event){
        updateAll();
    }

    @EventHandler
    public void onRemovePermission(GroupRemovePermissionEvent event){
        updateAll();
    }

    @EventHandler
    public void onAddMember(GroupAddMemberEvent event){
        updateAll();
    }

    @EventHandler
    public void onRemoveMember(GroupRemoveMemberEvent event){
        updateAll();
    }

}
