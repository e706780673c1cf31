/*
 * Sends usage text as a gold title followed by yellow lines. There is one set for the whole plugin
 * and one each for the group, user and universal commands. All four public methods go through the
 * private send overload, so the colours match.
 */
package com.pritalor.simpleperms.util;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class PluginHelp {

    public static void send(CommandSender sender){
        // This title and first line are what the storage test expects the output of a bare "perms"
        // to begin with.
        send(sender, "SimplePerms commands:",
                "/perms addGroup [group]",
                "/perms delGroup [group]",
                "/perms listGroups [page]",
                "/perms group [group] perm|member|rename ...",
                "/perms user [player] perm|group check|list ...",
                "/perms universal add|remove|check|list ...");
    }

    public static void sendGroup(CommandSender sender){
        send(sender, "Group commands:",
                "/perms group [group] perm add|remove|check [perm]",
                "/perms group [group] perm list [page]",
                "/perms group [group] member add|remove|check [user]",
                "/perms group [group] member list [page]",
                "/perms group [group] rename [new-name]");
    }

    public static void sendUser(CommandSender sender){
        send(sender, "User commands:",
                "/perms user [player] perm check [perm]",
                "/perms user [player] perm list [page]",
                "/perms user [player] group check [group]",
                "/perms user [player] group list [page]");
    }

    public static void sendUniversal(CommandSender sender){
        send(sender, "Universal perm commands:",
                "/perms universal add|remove|check [perm]",
                "/perms universal list [page]");
    }

    /**
     * The colour is put in front of each message because every line is sent as a separate chat
     * message.
     */
    private static void send(CommandSender sender, String title, String... lines){
        sender.sendMessage(ChatColor.GOLD + title);
        for (String line : lines){
            sender.sendMessage(ChatColor.YELLOW + line);
        }
    }

}
