/*
 * Admin-only listing of every group name from GroupCache. The names are grayed and paged through
 * InfoList under a Groups: header, with 7 passed as InfoList's last argument instead of the 10
 * used by the other lists. args[0] picks the page, which defaults to 1 when absent.
 */
package com.pritalor.simpleperms.commands;

import com.pritalor.simpleperms.Permissions;
import com.pritalor.simpleperms.group.Group;
import com.pritalor.simpleperms.group.GroupCache;
import com.pritalor.simpleperms.util.Amount;
import com.pritalor.simpleperms.util.InfoList;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandListGroups implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (Permissions.isAdmin(sender)) {
            List<String> items = new ArrayList<String>();
            for (Group group : GroupCache.getAllGroups()){
                items.add(ChatColor.GRAY + group.getName());
            }
            InfoList infoList = new InfoList(ChatColor.GOLD + "Groups:", items, 7);
            // Any further arguments are ignored; only args[0] is read as the page.
            int page = (args.length > 0) ? Amount.parse(args[0]) : 1;
            infoList.displayTo(sender, page);
        } else {
            sender.sendMessage(ChatColor.RED + "You do not have permission for this command");
        }
        return true;
    }

}
