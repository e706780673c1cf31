/*
 * Holds a group and a user UUID, both fixed at construction, as a Bukkit event that listeners
 * observe but cannot cancel.
 */
package com.pritalor.simpleperms.events;

import com.pritalor.simpleperms.group.Group;

import java.util.UUID;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

//server side
public class GroupRemoveMemberEvent extends Event {

    /**
     * Static so Bukkit can look it up by type through getHandlerList; getHandlers returns the same
     * shared list.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Group group;
    private final UUID userID;

    public GroupRemoveMemberEvent(Group group, UUID userID) {
        this.group = group;
        this.userID = userID;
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

    public final UUID getUserID() {
        return userID;
    }

}
