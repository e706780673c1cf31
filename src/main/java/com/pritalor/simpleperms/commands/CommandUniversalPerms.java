/*
 * Admin command for the permission set granted to everyone, stored in UniversalPermissions.
 * args[0] selects add, remove, check or list, matched ignoring case, and args[1] carries the
 * permission node or the list page. Anything else, or no arguments at all, shows
 * PluginHelp.sendUniversal. Add and remove first ask UniversalPermissions.has, so duplicates and
 * absent nodes are reported instead of being passed on.
 */
package com.pritalor.simpleperms.commands;

import com.pritalor.simpleperms.Permissions;
import com.pritalor.simpleperms.perm.UniversalPermissions;
import com.pritalor.simpleperms.util.Amount;
import com.pritalor.simpleperms.util.InfoList;
import com.pritalor.simpleperms.util.PluginHelp;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandUniversalPerms implements CommandExecutor {

    /**
     * Returns true on every path, because each branch has already replied to the sender.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (Permissions.isAdmin(sender)) {
            if (args.length > 0) {
                String sub = args[0];
                // Example: /universal add chat.use gives args [add, chat.use], so processPAdd
                // reads the node from args[1].
                if (sub.equalsIgnoreCase("add")) {
                    processPAdd(sender, args);
                } else if (sub.equalsIgnoreCase("remove")) {
                    processPRemove(sender, args);
                } else if (sub.equalsIgnoreCase("check")) {
                    processPCheck(sender, args);
                } else if (sub.equalsIgnoreCase("list")) {
                    sendPList(sender, args);
                } else {
                    PluginHelp.sendUniversal(sender);
                }
            } else {
                PluginHelp.sendUniversal(sender);
            }
        } else {
            sender.sendMessage(ChatColor.RED + "You do not have permission for this command.");
        }
        return true;
    }

    private void processPAdd(CommandSender sender, String[] args){
        if (args.length > 1){
            String permission = args[1];
            // A node that is already universal is refused, keeping the set free of repeats through
            // this command.
            if (!UniversalPermissions.has(permission)){
                UniversalPermissions.add(permission);
                sender.sendMessage(ChatColor.GREEN + permission + " perm added to everyone");
            }else{
                sender.sendMessage(ChatColor.RED + permission + " is already a universal perm.");
            }
        }else{
            sender.sendMessage(ChatColor.RED + "Format is /perms universal add [perm]");
        }
    }

    private void processPRemove(CommandSender sender, String[] args){
        if (args.length > 1){
            String permission = args[1];
            // Removal runs only for a node that has() reports; other nodes get an error and
            // UniversalPermissions is left unchanged.
            if (UniversalPermissions.has(permission)){
                UniversalPermissions.remove(permission);
                sender.sendMessage(ChatColor.GREEN + permission + " removed from universal perms.");
            }else{
                sender.sendMessage(ChatColor.RED + permission + " is not a universal perm.");
            }
        }else{
            sender.sendMessage(ChatColor.RED + "Format is /perms universal remove [perm]");
        }
    }

    private void processPCheck(CommandSender sender, String[] args){
        if (args.length > 1){
            String permission = args[1];
            // The check reports only membership in the universal set, not whether any particular
            // player holds the node.
            if (UniversalPermissions.has(permission)){
                sender.sendMessage(ChatColor.GREEN + permission + " is universal");
            }else{
                sender.sendMessage(ChatColor.RED + permission + " is not universal");
            }
        }else{
            sender.sendMessage(ChatColor.RED + "Format is /perms universal check [perm]");
        }
    }

    private void sendPList(CommandSender sender, String[] args){
        List<String> items = new ArrayList<String>();
        for (String perm : UniversalPermissions.get()){
            // Nodes starting with group. are yellow and the rest gray, matching the group
            // permission list.
            ChatColor color = perm.startsWith("group.") ? ChatColor.YELLOW : ChatColor.GRAY;
            items.add(color + perm);
        }
        InfoList infoList = new InfoList(ChatColor.GOLD + "Universal perms:", items, 10);
        // The page is args[1] parsed by Amount.parse, or 1 when only list was given, so a bare
        // /universal list shows the first page.
        int page = (args.length > 1) ? Amount.parse(args[1]) : 1;
        infoList.displayTo(sender, page);
    }


}
