/*
 * Handles the admin subcommand that reports a named user's permissions and groups, either checking
 * one entry or listing them in pages. onCommand gates on Permissions.isAdmin, then resolves
 * args[0] first against UserCache and, only if absent there, against the online players; args[1]
 * picks the perm or group branch. Each branch has a User overload, which reads PermissionCache and
 * GroupCache for that user, and a Player overload, which reads UniversalPermissions through calls
 * that take no player. Lists go through InfoList at ten entries a page, with the page taken from
 * args[3] or defaulting to 1.
 */
package com.pritalor.simpleperms.commands;

import com.pritalor.simpleperms.Permissions;
import com.pritalor.simpleperms.group.Group;
import com.pritalor.simpleperms.group.GroupCache;
import com.pritalor.simpleperms.perm.PermissionCache;
import com.pritalor.simpleperms.perm.UniversalPermissions;
import com.pritalor.simpleperms.user.User;
import com.pritalor.simpleperms.user.UserCache;
import com.pritalor.simpleperms.util.Amount;
import com.pritalor.simpleperms.util.InfoList;
import com.pritalor.simpleperms.util.PluginHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandUser implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-admins get only the refusal message; every path, allowed or refused, ends at the
        // same return true.
        if (Permissions.isAdmin(sender)) {
            // Two arguments, the user name and perm or group, are the minimum here; the deeper
            // levels check args[2] and args[3] themselves and fall back to help or a format
            // message.
            if (args.length > 1) {
                String userName = args[0];
                // A name known to UserCache always takes the User path even if that player is also
                // online, so the Player overloads only run for names the cache does not hold.
                if (UserCache.hasUser(userName)) {
                    User user = UserCache.getUser(userName);
                    String sub = args[1];
                    if (sub.equalsIgnoreCase("perm")) {
                        processPerm(sender, user, args);
                    } else if (sub.equalsIgnoreCase("group")) {
                        processGroup(sender, user, args);
                    } else {
                        PluginHelp.sendUser(sender);
                    }
                } else {
                    // Bukkit.getPlayer returns null when no online player matches the name, which
                    // leads to the combined not-online-or-no-groups message.
                    Player player = Bukkit.getPlayer(userName);
                    if (player != null) {
                        String sub = args[1];
                        if (sub.equalsIgnoreCase("perm")) {
                            processPerm(sender, player, args);
                        } else if (sub.equalsIgnoreCase("group")) {
                            processGroup(sender, player, args);
                        } else {
                            PluginHelp.sendUser(sender);
                        }
                    } else {
                        sender.sendMessage(ChatColor.RED + "User is not online or a part of any groups.");
                    }
                }
            } else {
                PluginHelp.sendUser(sender);
            }
        } else {
            sender.sendMessage(ChatColor.RED + "You do not have permission for this command.");
        }
        // Returning true on every path keeps Bukkit from also sending the command's usage text,
        // since help and error messages are already sent above.
        return true;
    }

    private void processPerm(CommandSender sender, User user, String[] args) {
        // args[2] chooses check or list; a missing or unknown word shows the user help instead.
        if (args.length > 2) {
            String sub = args[2];
            if (sub.equalsIgnoreCase("check")) {
                processPCheck(sender, user, args);
            } else if (sub.equalsIgnoreCase("list")) {
                sendPList(sender, user, args);
            } else {
                PluginHelp.sendUser(sender);
            }
        } else {
            PluginHelp.sendUser(sender);
        }
    }

    private void processPCheck(CommandSender sender, User user, String[] args) {
        if (args.length > 3) {
            String permission = args[3];
            // The test is a literal contains on the cached permission collection, so the string
            // must match an entry exactly; for /perms user Steve perm check build.place the tested
            // string is build.place.
            if (PermissionCache.getPermissions(user).contains(permission)) {
                sender.sendMessage(ChatColor.GREEN + user.getName() + " has perm " + permission);
            } else {
                sender.sendMessage(ChatColor.RED + user.getName() + " does not have perm " + permission);
            }
        } else {
            sender.sendMessage(ChatColor.RED + "Format is /perms user [player] perm check [perm]");
        }
    }

    private void sendPList(CommandSender sender, User user, String[] args) {
        List<String> items = new ArrayList<>();
        for (String perm : PermissionCache.getPermissions(user)) {
            // Entries starting with group. are shown in yellow to set them apart from ordinary
            // permission nodes in gray.
            ChatColor color = perm.startsWith("group.")? ChatColor.YELLOW : ChatColor.GRAY;
            items.add(color + perm);
        }
        // Ten entries per page, under a title carrying the user's name.
        InfoList infoList = new InfoList(ChatColor.GOLD + user.getName() + "'s perms:", items, 10);
        int page;
        // For list, args[2] holds the word list, so the optional page number sits in args[3]:
        // /perms user Steve perm list 2 asks for page 2, with the parsing left to Amount.parse.
        if (args.length > 3) {
            page = Amount.parse(args[3]);
        } else {
            page = 1;
        }
        infoList.displayTo(sender, page);
    }

    private void processGroup(CommandSender sender, User user, String[] args) {
        if (args.length > 2) {
            String sub = args[2];
            if (sub.equalsIgnoreCase("check")) {
                processGCheck(sender, user, args);
            } else if (sub.equalsIgnoreCase("list")) {
                sendGList(sender, user, args);
            } else {
                PluginHelp.sendUser(sender);
            }
        } else {
            PluginHelp.sendUser(sender);
        }
    }

    private void processGCheck(CommandSender sender, User user, String[] args) {
        if (args.length > 3) {
            String groupName = args[3];
            if (GroupCache.hasGroup(groupName)) {
                Group group = GroupCache.getGroup(groupName);
                // Direct membership is tested first so a direct member gets that message rather
                // than the parent-group one; only if it fails does the broader
                // GroupCache.getGroups set decide whether the group is reached through another
                // group.
                if (group.isMember(user.getId())) {
                    sender.sendMessage(ChatColor.GREEN + user.getName() + " is a member of " + group.getName());
                } else if (GroupCache.getGroups(user.getId()).contains(group)) {
                    sender.sendMessage(ChatColor.GREEN + user.getName() + " is a member of a parent group of " + group.getName());
                } else {
                    sender.sendMessage(ChatColor.RED + user.getName() + " is not a member of " + group.getName());
                }
            } else {
                sender.sendMessage(ChatColor.RED + "Group " + groupName + " does not exist.");
            }
        } else {
            sender.sendMessage(ChatColor.RED + "Format is /perms user [player] group check [group]");
        }
    }

    private void sendGList(CommandSender sender, User user, String[] args) {
        UUID userId = user.getId();
        List<String> items = new ArrayList<>();
        // Groups in the parent set are drawn gray and every other group from getGroups yellow, so
        // colour separates the two kinds within one list.
        Set<Group> parents = GroupCache.getParentGroups(userId);
        for (Group group : GroupCache.getGroups(userId)) {
            ChatColor color = (parents.contains(group))? ChatColor.GRAY : ChatColor.YELLOW;
            items.add(color + group.getName());
        }
        InfoList infoList = new InfoList(ChatColor.GOLD + user.getName() + "'s groups:", items, 10);
        int page;
        if (args.length > 3) {
            page = Amount.parse(args[3]);
        } else {
            page = 1;
        }
        infoList.displayTo(sender, page);
    }

    /**
     * Mirrors the User version for an online player not held in UserCache, routing to the Player
     * overloads below.
     */
    private void processPerm(CommandSender sender, Player player, String[] args) {
        if (args.length > 2) {
            String sub = args[2];
            if (sub.equalsIgnoreCase("check")) {
                processPCheck(sender, player, args);
            } else if (sub.equalsIgnoreCase("list")) {
                sendPList(sender, player, args);
            } else {
                PluginHelp.sendUser(sender);
            }
        } else {
            PluginHelp.sendUser(sender);
        }
    }

    private void processPCheck(CommandSender sender, Player player, String[] args) {
        if (args.length > 3) {
            String permission = args[3];
            // UniversalPermissions.has receives only the permission string, so the answer does not
            // vary with the named player; only the name in the message changes.
            if (UniversalPermissions.has(permission)) {
                sender.sendMessage(ChatColor.GREEN + player.getName() + " has perm " + permission);
            } else {
                sender.sendMessage(ChatColor.RED + player.getName() + " does not have perm " + permission);
            }
        } else {
            sender.sendMessage(ChatColor.RED + "Format is /perms user [player] perm check [perm]");
        }
    }

    private void sendPList(CommandSender sender, Player player, String[] args) {
        List<String> items = new ArrayList<>();
        for (String perm : UniversalPermissions.get()) {
            ChatColor color = perm.startsWith("group.")? ChatColor.YELLOW : ChatColor.GRAY;
            items.add(color + perm);
        }
        InfoList infoList = new InfoList(ChatColor.GOLD + player.getName() + "'s perms:", items, 10);
        int page;
        if (args.length > 3) {
            page = Amount.parse(args[3]);
        } else {
            page = 1;
        }
        infoList.displayTo(sender, page);
    }

    private void processGroup(CommandSender sender, Player player, String[] args) {
        if (args.length > 2) {
            String sub = args[2];
            if (sub.equalsIgnoreCase("check")) {
                processGCheck(sender, player, args);
            } else if (sub.equalsIgnoreCase("list")) {
                sendGList(sender, player, args);
            } else {
                PluginHelp.sendUser(sender);
            }
        } else {
            PluginHelp.sendUser(sender);
        }
    }

    private void processGCheck(CommandSender sender, Player player, String[] args) {
        if (args.length > 3) {
            String groupName = args[3];
            if (GroupCache.hasGroup(groupName)) {
                Group group = GroupCache.getGroup(groupName);
                // With no user id on this path there is no direct-membership test, so the outcome
                // is either the parent-group message or not a member.
                if (UniversalPermissions.getSubGroups().contains(group)) {
                    sender.sendMessage(ChatColor.GREEN + player.getName() + " is a member of a parent group of " + group.getName());
                } else {
                    sender.sendMessage(ChatColor.RED + player.getName() + " is not a member of " + group.getName());
                }
            } else {
                sender.sendMessage(ChatColor.RED + "Group " + groupName + " does not exist.");
            }
        } else {
            sender.sendMessage(ChatColor.RED + "Format is /perms user [player] group check [group]");
        }
    }

    private void sendGList(CommandSender sender, Player player, String[] args) {
        List<String> items = new ArrayList<>();
        // Every group here is yellow because no parent set is computed on this path.
        for (Group group : UniversalPermissions.getSubGroups()) {
            items.add(ChatColor.YELLOW + group.getName());
        }
        InfoList infoList = new InfoList(ChatColor.GOLD + player.getName() + "'s groups:", items, 10);
        int page;
        if (args.length > 3) {
            page = Amount.parse(args[3]);
        } else {
            page = 1;
        }
        infoList.displayTo(sender, page);
    }

}
