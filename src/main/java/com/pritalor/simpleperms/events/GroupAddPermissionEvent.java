/*
 * Holds a group and a permission string, both fixed at construction, as a Bukkit event that
 * listeners observe but cannot cancel.
 */
package com.pritalor.simpleperms.events;

import com.pritalor.simpleperms.group.Group;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

//server side
public class GroupAddPermissionEvent extends Event {

    /**
     * One list shared by all instances, returned by both the static and the instance accessor as
     * Bukkit's event system expects.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Group group;
    private final String permission;

    public GroupAddPermissionEvent(Group group, String permission) {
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
