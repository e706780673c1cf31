/*
 * Routes the plugin's /perms command. The first argument is looked up, lower-cased, in a fixed
 * table of sub-command executors. The matched executor runs with that word dropped from the
 * arguments. The table's keys are also handed out through getSubCommands, which tab completion
 * uses to offer and check sub-command names.
 */
package com.pritalor.simpleperms;

import com.pritalor.simpleperms.commands.CommandAddGroup;
import com.pritalor.simpleperms.commands.CommandDelGroup;
import com.pritalor.simpleperms.commands.CommandGroup;
import com.pritalor.simpleperms.commands.CommandListGroups;
import com.pritalor.simpleperms.commands.CommandUniversalPerms;
import com.pritalor.simpleperms.commands.CommandUser;
import com.pritalor.simpleperms.util.PluginHelp;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /perms <sub-command> ...: args[0] names the command, which gets the remaining args.
 */
public class CommandSimplePerms implements CommandExecutor {

    /**
     * The LinkedHashMap keeps insertion order, so sub-command names come back in this order, e.g.
     * "user" before "universal" when completing "u".
     */
    private static final Map<String, CommandExecutor> subCommands = new LinkedHashMap<String, CommandExecutor>();

    static {
        subCommands.put("addgroup", new CommandAddGroup());
        subCommands.put("delgroup", new CommandDelGroup());
        subCommands.put("listgroups", new CommandListGroups());
        subCommands.put("group", new CommandGroup());
        subCommands.put("user", new CommandUser());
        subCommands.put("universal", new CommandUniversalPerms());
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Keys are stored in lower case, so "addGroup" finds "addgroup". With no arguments, sub
        // stays null and the help below is sent.
        CommandExecutor sub = (args.length > 0) ? subCommands.get(args[0].toLowerCase()) : null;
        if (sub != null){
            // copyOfRange drops the sub-command word. For args {"group","staff"} the executor gets
            // {"staff"}, and for a lone word it gets an empty array.
            return sub.onCommand(sender, command, label, Arrays.copyOfRange(args, 1, args.length));
        }
        // No sub-command, or an unknown one, shows the general help.
        PluginHelp.send(sender);
        return true;
    }

    /**
     * Returns a view of the table's keys in registration order, not a copy.
     */
    public static Set<String> getSubCommands(){
        return subCommands.keySet();
    }

}
