/*
 * Handles the delete-group command. An admin passes the group name as args[0], and
 * GroupCache.deleteGroup is called only after hasGroup confirms that the group exists; otherwise
 * an error is sent. Arguments past the first are ignored. The method returns true on every path,
 * so Bukkit shows no usage text, and a missing name gets the format hint instead.
 */
package com.pritalor.simpleperms.commands;

import com.pritalor.simpleperms.Permissions;
import com.pritalor.simpleperms.group.Group;
import com.pritalor.simpleperms.group.GroupCache;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandDelGroup implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (Permissions.isAdmin(sender)) {
            if (args.length > 0) {
                String name = args[0];
                if (GroupCache.hasGroup(name)) {
                    GroupCache.deleteGroup(new Group(name));
                    sender.sendMessage(ChatColor.GOLD + "Group " + ChatColor.YELLOW + name + ChatColor.GOLD + " deleted.");
                }else{
                    sender.sendMessage(ChatColor.RED + "A group named " + name + " does not exists.");
                }
            } else {
                sender.sendMessage(ChatColor.RED + "Format is /perms delGroup [group].");
            }
        } else {
            sender.sendMessage(ChatColor.RED + "You do not have permission for this command");
        }
        return true;
    }

}
