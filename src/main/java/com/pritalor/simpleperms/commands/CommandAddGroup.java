/*
 * Handles the add-group command. Only an admin may use it, and args[0] is the new group name. A
 * Group is registered in GroupCache only when hasGroup reports no group by that name, so an
 * existing group is never replaced. Arguments after the first are ignored. Every path answers the
 * sender itself and returns true, so Bukkit never prints the command's usage line.
 */
package com.pritalor.simpleperms.commands;

import com.pritalor.simpleperms.Permissions;
import com.pritalor.simpleperms.group.Group;
import com.pritalor.simpleperms.group.GroupCache;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandAddGroup implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (Permissions.isAdmin(sender)) {
            if (args.length > 0) {
                String name = args[0];
                if (!GroupCache.hasGroup(name)) {
                    GroupCache.registerGroup(new Group(name));
                    sender.sendMessage(ChatColor.GOLD + "Group " + ChatColor.YELLOW + name + ChatColor.GOLD + " created.");
                }else{
                    sender.sendMessage(ChatColor.RED + "A group named " + name + " already exists.");
                }
            } else {
                sender.sendMessage(ChatColor.RED + "Format is /perms addGroup [group].");
            }
        } else {
            sender.sendMessage(ChatColor.RED + "You do not have permission for this command");
        }
        return true;
    }

}
