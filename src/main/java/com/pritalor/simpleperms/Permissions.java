/*
 * A sender counts as admin when it holds either the wildcard simpleperms.* node or the specific
 * simpleperms.admin node, each checked through Bukkit's hasPermission.
 */
package com.pritalor.simpleperms;

import org.bukkit.command.CommandSender;

public class Permissions {

    private static final String ADMIN_PERM = "simpleperms.admin";

    public static boolean isAdmin(CommandSender sender) {
        return hasPermission(sender, ADMIN_PERM);
    }

    private static boolean hasPermission(CommandSender sender, String permString){
        return sender.hasPermission("simpleperms.*") || sender.hasPermission(permString);
    }
}
