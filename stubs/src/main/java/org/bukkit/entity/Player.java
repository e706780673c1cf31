// Stand-in for the Bukkit API: an online player, whose perms come from its attachments.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public abstract class Player implements CommandSender {

    private final String name;
    private final UUID id;
    private final List<PermissionAttachment> attachments = new ArrayList<PermissionAttachment>();

    public Player(String name, UUID id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return id;
    }

    public PermissionAttachment addAttachment(Plugin plugin) {
        PermissionAttachment attachment = new PermissionAttachment();
        attachments.add(attachment);
        return attachment;
    }

    public void removeAttachment(PermissionAttachment attachment) {
        attachments.remove(attachment);
    }

    /**
     * The first attachment that sets the node decides here, and an unset node is false; Bukkit
     * also applies child permissions and op defaults.
     */
    public boolean hasPermission(String name) {
        for (PermissionAttachment attachment : attachments) {
            Boolean value = attachment.getPermissions().get(name);
            if (value != null) {
                return value;
            }
        }
        return false;
    }
}
