/*
 * Wraps a single group as a Bukkit event for listeners, without Cancellable, so it is notify-only.
 */
package com.pritalor.simpleperms.events;

import com.pritalor.simpleperms.group.Group;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

//server side
public class GroupDeleteEvent extends Event {

    /**
     * The same static list backs both accessors, which lets every registered listener receive each
     * instance.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Group group;

    public GroupDeleteEvent(Group group) {
        this.group = group;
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

}
