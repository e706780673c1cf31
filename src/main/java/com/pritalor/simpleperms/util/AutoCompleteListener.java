/*
 * Fills in tab completions for the plugin's commands and their aliases. It splits the typed buffer
 * into words and works out the options for the last word from the words before it. It then keeps
 * the options that start with what has been typed, ignoring case. For perms and simpleperms, the
 * second word picks a sub-command and the remaining words are handled as that sub-command's own.
 * Commands that are not the plugin's are left alone.
 */
package com.pritalor.simpleperms.util;

import com.pritalor.simpleperms.CommandSimplePerms;
import com.pritalor.simpleperms.SimplePerms;
import com.pritalor.simpleperms.group.Group;
import com.pritalor.simpleperms.group.GroupCache;
import com.pritalor.simpleperms.user.User;
import com.pritalor.simpleperms.user.UserCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.TabCompleteEvent;

/**
 * Completes the word being typed in the plugin's commands.
 */
public class AutoCompleteListener implements Listener {

    /**
     * Shared by universal and by group perm or member, in the order completions are shown.
     */
    private static final List<String> ACTIONS = Arrays.asList("add", "remove", "check", "list");

    public AutoCompleteListener(){
        Bukkit.getPluginManager().registerEvents(this, SimplePerms.getPlugin());
    }

    @EventHandler
    public void onTabComplete(TabCompleteEvent event){
        // Stripping the leading slash lets "/perms" and "perms" match alike. The -1 limit keeps a
        // trailing empty word, so "universal " splits to ["universal", ""] and completes an empty
        // word.
        String[] words = event.getBuffer().replaceFirst("^/", "").split(" ", -1);
        // A lone word is the command name itself, which is not completed here.
        if (words.length < 2){
            return;
        }
        // The options for the last word, from the words before it; null for another plugin's command.
        List<String> options = getOptions(words[0].toLowerCase(), Arrays.copyOfRange(words, 1, words.length - 1));
        if (options == null){
            return;
        }
        String typed = words[words.length - 1].toLowerCase();
        List<String> completions = new ArrayList<String>();
        for (String option : options){
            // An empty typed word matches every option.
            if (option.toLowerCase().startsWith(typed)){
                completions.add(option);
            }
        }
        // Replaces whatever completions the event held, even with an empty list.
        event.setCompletions(completions);
    }

    private static List<String> getOptions(String command, String[] args){
        if (command.equals("perms") || command.equals("simpleperms")){
            if (args.length == 0){
                return new ArrayList<String>(CommandSimplePerms.getSubCommands());
            }
            String sub = args[0].toLowerCase();
            // An unknown sub-command gets an empty list rather than null, so its completions are
            // cleared instead of being left to others.
            return CommandSimplePerms.getSubCommands().contains(sub) ? getOptions(sub, Arrays.copyOfRange(args, 1, args.length)) : Collections.<String>emptyList();
        }else if (command.equals("group") || command.equals("pgroup")){
            if (args.length == 0){
                return getGroupNames();
            }else if (args.length == 1){
                return Arrays.asList("perm", "member", "rename");
            }else if (args.length == 2 && !args[1].equalsIgnoreCase("rename")){
                return ACTIONS;
            }
        }else if (command.equals("user") || command.equals("puser")){
            if (args.length == 0){
                return getUserNames();
            }else if (args.length == 1){
                return Arrays.asList("perm", "group");
            }else if (args.length == 2){
                return Arrays.asList("check", "list");
            }else if (args.length == 3 && args[1].equalsIgnoreCase("group") && args[2].equalsIgnoreCase("check")){
                return getGroupNames();
            }
        }else if (command.equals("universal") || command.equals("puniversal")){
            if (args.length == 0){
                return ACTIONS;
            }
        }else if (command.equals("delgroup")){
            if (args.length == 0){
                return getGroupNames();
            }
        }else if (!command.equals("addgroup") && !command.equals("listgroups")){
            return null;
        }
        return Collections.emptyList();
    }

    private static List<String> getGroupNames(){
        List<String> names = new ArrayList<String>();
        for (Group group : GroupCache.getAllGroups()){
            names.add(group.getName());
        }
        return names;
    }

    private static List<String> getUserNames(){
        // The set merges known users and online players, so a known user who is online appears
        // once, with known users listed first.
        Set<String> names = new LinkedHashSet<String>();
        for (User user : UserCache.getUsers()){
            names.add(user.getName());
        }
        for (Player player : Bukkit.getOnlinePlayers()){
            names.add(player.getName());
        }
        return new ArrayList<String>(names);
    }

}
