/*
 * Holds a group and a permission string, both fixed at construction, as a Bukkit event; extending
 * Event alone means it cannot be cancelled.
 */
package com.pritalor.simpleperms.events;

import com.pritalor.simpleperms.group.Group;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

//server side
public class GroupRemovePermissionEvent extends Event {

    /**
     * One list shared by all instances, reached through both the static getHandlerList and the
     * instance getHandlers.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Group group;
    private final String permission;

    public GroupRemovePermissionEvent(Group group, String permission) {
        this.group = group;
        this.permission = permission;
    }

    public static final HandlerList getHandlerList() {
        return handlers;
    }

    public final HandlerList getHandlers() {
        return handlers;
    }

    public Group getGroup() {
        return group;
    }

    public final String getPermission() {
        return permission;
    }

}
