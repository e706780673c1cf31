/*
 * Holds a group and a user UUID, both fixed at construction, as a Bukkit event; it extends Event
 * without Cancellable, so listeners can observe it but not cancel it.
 */
package com.pritalor.simpleperms.events;

import com.pritalor.simpleperms.group.Group;

import java.util.UUID;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

//server side
public class GroupAddMemberEvent extends Event {

    /**
     * Static so Bukkit can reach it through getHandlerList; getHandlers returns the same shared
     * list for every instance.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Group group;
    private final UUID userID;

    public GroupAddMemberEvent(Group group, UUID userID) {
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
