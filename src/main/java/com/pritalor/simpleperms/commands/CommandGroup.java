/*
 * Admin command for editing one existing group, dispatched on positional arguments. args[0] names
 * the group, and args[1] picks perm, member or rename. args[2] picks the action (add, remove,
 * check, list) or holds the new name. args[3] holds the permission, the player name or the page
 * number. onCommand resolves the Group from GroupCache once and passes it, with the full args
 * array, to a chain of processors, so each processor reindexes the same array. Permission edits go
 * to the Group, member edits use UUIDs looked up through UserCache, and renames are re-keyed in
 * GroupCache. Any unknown word or short argument list falls back to PluginHelp.sendGroup or a
 * format message.
 */
package com.pritalor.simpleperms.commands;

import com.pritalor.simpleperms.Permissions;
import com.pritalor.simpleperms.group.Group;
import com.pritalor.simpleperms.group.GroupCache;
import com.pritalor.simpleperms.user.User;
import com.pritalor.simpleperms.user.UserCache;
import com.pritalor.simpleperms.util.Amount;
import com.pritalor.simpleperms.util.InfoList;
import com.pritalor.simpleperms.util.PluginHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandGroup implements CommandExecutor {


    /**
     * Only admins reach the processors, and only for a group that already exists.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (Permissions.isAdmin(sender)) {
            // Both the group name and the section word are required; with fewer than two arguments
            // the group help is sent instead.
            if (args.length > 1) {
                String groupName = args[0];
                if (GroupCache.hasGroup(groupName)){
                    Group group = GroupCache.getGroup(groupName);
                    String sub = args[1];
                    // Section words match ignoring case, so PERM and perm both reach processPerms.
                    if (sub.equalsIgnoreCase("perm")){
                        processPerms(sender, group, args);
                    }else if (sub.equalsIgnoreCase("member")){
                        processUsers(sender, group, args);
                    }else if (sub.equalsIgnoreCase("rename")){
                        processRename(sender, group, args);
                    }else{
                        PluginHelp.sendGroup(sender);
                    }
                }else{
                    sender.sendMessage(ChatColor.RED + "Group " + groupName + " not found");
                }
            } else {
                PluginHelp.sendGroup(sender);
            }
        } else {
            sender.sendMessage(ChatColor.RED + "You do not have permission for this command");
        }
        // Always true: every error path has already sent its own message, so Bukkit's usage text
        // is suppressed.
        return true;
    }

    //////////////////////
    //    Processors    //
    //////////////////////

    /// PERMS ///
    private void processPerms(CommandSender sender, Group group, String[] args){
        // Example: /group mods perm add chat.color gives args [mods, perm, add, chat.color], so
        // the action is args[2] and the node is args[3].
        if (args.length > 2){
            String sub = args[2];
            if (sub.equalsIgnoreCase("add")){
                processPAdd(sender, group, args);
            }else if (sub.equalsIgnoreCase("remove")){
                processPRemove(sender, group, args);
            }else if (sub.equalsIgnoreCase("check")){
                processPCheck(sender, group, args);
            }else if (sub.equalsIgnoreCase("list")){
                sendPList(sender, group, args);
            }else{
                PluginHelp.sendGroup(sender);
            }
        }else{
            PluginHelp.sendGroup(sender);
        }
    }

    /**
     * Requires args[3]; with only three arguments the exact add syntax is sent rather than the
     * general help.
     */
    private void processPAdd(CommandSender sender, Group group, String[] args){
        if (args.length > 3){
            String permission = args[3];
            // Adding a permission the group already holds is refused rather than stored twice.
            if (!group.hasPermission(permission)){
                group.addPermission(permission);
                sender.sendMessage(ChatColor.GOLD + permission + " perm added to " + group.getName());
            }else{
                sender.sendMessage(ChatColor.RED + group.getName() + " already has perm " + permission);
            }
        }else{
            sender.sendMessage(ChatColor.RED + "Format is /perms group [group] perm add [perm]");
        }
    }

    private void processPRemove(CommandSender sender, Group group, String[] args){
        if (args.length > 3){
            String permission = args[3];
            // Removal is only attempted when hasPermission reports the node; otherwise the sender
            // is told the group lacks it.
            if (group.hasPermission(permission)){
                group.removePermission(permission);
                sender.sendMessage(ChatColor.GOLD + permission + " perm removed from " + group.getName());
            }else{
                sender.sendMessage(ChatColor.RED + group.getName() + " does not have perm " + permission);
            }
        }else{
            sender.sendMessage(ChatColor.RED + "Format is /perms group [group] perm remove [perm]");
        }
    }

    private void processPCheck(CommandSender sender, Group group, String[] args){
        if (args.length > 3){
            String permission = args[3];
            if (group.hasPermission(permission)){
                sender.sendMessage(ChatColor.GREEN + group.getName() + " has perm " + permission);
            }else{
                sender.sendMessage(ChatColor.RED + group.getName() + " does not have perm " + permission);
            }
        }else{
            sender.sendMessage(ChatColor.RED + "Format is /perms group [group] perm check [perm]");
        }
    }

    private void sendPList(CommandSender sender, Group group, String[] args){
        List<String> items = new ArrayList<String>();
        for (String perm : group.getPermissions()){
            // Entries beginning with group. are shown in yellow and all others in gray; the
            // universal permission list uses the same rule.
            ChatColor color = perm.startsWith("group.") ? ChatColor.YELLOW : ChatColor.GRAY;
            items.add(color + perm);
        }
        InfoList infoList = new InfoList(ChatColor.GOLD + group.getName() + " perms:", items, 10);
        // The page comes from args[3] when given, else page 1; parsing is left to Amount.parse.
        int page = (args.length > 3) ? Amount.parse(args[3]) : 1;
        infoList.displayTo(sender, page);
    }

    ///// USERS ///////
    private void processUsers(CommandSender sender, Group group, String[] args){
        if (args.length > 2){
            String sub = args[2];
            if (sub.equalsIgnoreCase("add")){
                processUAdd(sender, group, args);
            }else if (sub.equalsIgnoreCase("remove")){
                processURemove(sender, group, args);
            }else if (sub.equalsIgnoreCase("check")){
                processUCheck(sender, group, args);
            }else if (sub.equalsIgnoreCase("list")){
                sendUList(sender, group, args);
            }else{
                PluginHelp.sendGroup(sender);
            }
        }else{
            PluginHelp.sendGroup(sender);
        }
    }

    private void processUAdd(CommandSender sender, Group group, String[] args){
        if (args.length > 3){
            String userName = args[3];
            // A user already in UserCache is added by UUID, after a membership check, so the same
            // UUID is not added twice.
            if (UserCache.hasUser(userName)){
                User user = UserCache.getUser(userName);
                if (!group.isMember(user.getId())){
                    group.addMember(user.getId());
                    sender.sendMessage(ChatColor.GOLD + user.getName() + " added to " + group.getName());
                }else{
                    sender.sendMessage(ChatColor.RED + user.getName() + " is already a member of " + group.getName());
                }
            }else{
                // An unknown name can only be added if that player is online: Bukkit.getPlayer
                // finds them, UserCache.register creates the User, and the member is then added
                // without a prior membership check.
                Player player = Bukkit.getPlayer(userName);
                if (player != null){
                    User user = UserCache.register(player);
                    group.addMember(user.getId());
                    sender.sendMessage(ChatColor.GOLD + user.getName() + " added to " + group.getName());
                }else{
                    // A name that is neither cached nor online is refused, since this code has no
                    // other way to get a UUID for it.
                    sender.sendMessage(ChatColor.RED + "Player " + userName + " is not online");
                }
            }
        }else{
            sender.sendMessage(ChatColor.RED + "Format is /perms group [group] member add [user]");
        }
    }

    private void processURemove(CommandSender sender, Group group, String[] args){
        if (args.length > 3){
            String userName = args[3];
            // Removal and check both resolve names only through UserCache; a name missing there is
            // reported as not a member, and the group is not touched.
            if (UserCache.hasUser(userName)){
                User user = UserCache.getUser(userName);
                // Members are keyed by UUID, so the name is translated before isMember and
                // removeMember.
                UUID userID = user.getId();
                if (group.isMember(userID)){
                    group.removeMember(userID);
                    sender.sendMessage(ChatColor.GOLD + user.getName() + " removed from " + group.getName());
                }else{
                    sender.sendMessage(ChatColor.RED + userName + " is not a member of " + group.getName());
                }
            }else{
                sender.sendMessage(ChatColor.RED + userName + " is not a member of " + group.getName());
            }
        }else{
            sender.sendMessage(ChatColor.RED + "Format is /perms group [group] member remove [user]");
        }
    }

    private void processUCheck(CommandSender sender, Group group, String[] args){
        if (args.length > 3){
            String userName = args[3];
            if (UserCache.hasUser(userName)){
                User user = UserCache.getUser(userName);
                if (group.isMember(user.getId())){
                    sender.sendMessage(ChatColor.GREEN + user.getName() + " is a member of " + group.getName());
                }else{
                    sender.sendMessage(ChatColor.RED + userName + " is not a member of " + group.getName());
                }
            }else {
                sender.sendMessage(ChatColor.RED + userName + " is not a member of " + group.getName());
            }
        }else{
            sender.sendMessage(ChatColor.RED + "Format is /perms group [group] member check [user]");
        }
    }

    private void sendUList(CommandSender sender, Group group, String[] args){
        List<String> items = new ArrayList<String>();
        for (UUID userID : group.getMembers()){
            // UUIDs with no User in UserCache are left out of items entirely, so they are neither
            // shown nor counted in the paged list.
            if (UserCache.hasUser(userID)){
                items.add(ChatColor.GRAY + UserCache.getUser(userID).getName());
            }
        }
        InfoList infoList = new InfoList(ChatColor.GOLD + group.getName() + " members:", items, 10);
        // Same paging input as the permission list: args[3], or page 1.
        int page = (args.length > 3) ? Amount.parse(args[3]) : 1;
        infoList.displayTo(sender, page);
    }

    //////////////
    //  RENAME  //
    //////////////
    private void processRename(CommandSender sender, Group group, String[] args){
        // Another group's name is refused, as it would replace that group.
        if (args.length > 2 && GroupCache.hasGroup(args[2]) && GroupCache.getGroup(args[2]) != group){
            // Reached only when the name belongs to a different Group object; a name that resolves
            // to this same group falls through to the rename below.
            sender.sendMessage(ChatColor.RED + "A group named " + args[2] + " already exists.");
        }else if (args.length > 2){
            // The old name is captured before setName, because registerRename receives it
            // alongside the already-renamed group.
            String oldName = group.getName();
            String newName = args[2];
            group.setName(newName);
            GroupCache.registerRename(oldName, group);
            sender.sendMessage(ChatColor.YELLOW + oldName + ChatColor.GOLD + " renamed to " + ChatColor.YELLOW + group.getName());
        }else{
            // Without args[2] there is no new name, so only the format is shown.
            sender.sendMessage(ChatColor.RED + "Format is /perms group [group] rename [new-name]");
        }
    }

}
