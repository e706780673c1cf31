/*
 * Sends a title line and one page of a list of lines to a command sender, with pages numbered from
 * 1.
 */
package com.pritalor.simpleperms.util;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * A titled list shown a page at a time.
 */
public class InfoList {

    private final String title;
    private final List<String> items;
    private final int perPage;

    public InfoList(String title, List<String> items, int perPage){
        this.title = title;
        this.items = items;
        this.perPage = perPage;
    }

    public void displayTo(CommandSender sender, int page){
        // An empty list still has its one page.
        int pages = Math.max(1, (items.size() + perPage - 1) / perPage);
        if (page < 1 || page > pages){
            sender.sendMessage(ChatColor.RED + "Page " + page + " does not exist.");
            return;
        }
        sender.sendMessage(title + ChatColor.GRAY + " page " + page + "/" + pages);
        // Page 2 of 8 items at 7 per page covers indices 7 up to 8, the last item; min keeps the
        // end inside the list.
        for (String item : items.subList((page - 1) * perPage, Math.min(items.size(), page * perPage))){
            sender.sendMessage(item);
        }
    }

}
