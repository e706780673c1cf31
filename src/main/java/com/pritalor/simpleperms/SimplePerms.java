/*
 * Bukkit plugin entry point. On enable it stores the instance statically, runs FileLoader.load,
 * and constructs the universal-permission, user, group and permission caches for their side
 * effects. It then binds each chat command to an executor, most of them in pairs such as user and
 * puser, and adds AutoCompleteListener only where Version.current reports support. On disable it
 * shuts down PermissionCache and then saves users, groups and universal permissions.
 */
package com.pritalor.simpleperms;

import com.pritalor.simpleperms.commands.CommandAddGroup;
import com.pritalor.simpleperms.commands.CommandDelGroup;
import com.pritalor.simpleperms.commands.CommandGroup;
import com.pritalor.simpleperms.commands.CommandListGroups;
import com.pritalor.simpleperms.commands.CommandUniversalPerms;
import com.pritalor.simpleperms.commands.CommandUser;
import com.pritalor.simpleperms.group.GroupCache;
import com.pritalor.simpleperms.perm.PermissionCache;
import com.pritalor.simpleperms.perm.UniversalPermissions;
import com.pritalor.simpleperms.user.UserCache;
import com.pritalor.simpleperms.util.AutoCompleteListener;
import com.pritalor.simpleperms.util.FileLoader;
import com.pritalor.simpleperms.util.Version;

import org.bukkit.plugin.java.JavaPlugin;

public final class SimplePerms extends JavaPlugin {

    private static SimplePerms plugin;

    @Override
    public void onEnable() {
        // Assigned before any other step, so code reached from FileLoader.load, the cache
        // constructors or the executors gets a non-null instance from getPlugin.
        plugin = this;

        FileLoader.load();

        new UniversalPermissions();
        new UserCache();
        new GroupCache();
        new PermissionCache();

        // simpleperms & perms
        getCommand("simpleperms").setExecutor(new CommandSimplePerms());
        getCommand("perms").setExecutor(new CommandSimplePerms());

        // universal & puniversal
        getCommand("universal").setExecutor(new CommandUniversalPerms());
        // CommandUniversalPerms keeps no fields, so giving each alias a separate instance makes
        // both names behave identically.
        getCommand("puniversal").setExecutor(new CommandUniversalPerms());

        // user & puser
        getCommand("user").setExecutor(new CommandUser());
        getCommand("puser").setExecutor(new CommandUser());

        // group & pgroup
        getCommand("group").setExecutor(new CommandGroup());
        getCommand("pgroup").setExecutor(new CommandGroup());

        // add/del/list groups
        getCommand("addgroup").setExecutor(new CommandAddGroup());
        getCommand("delgroup").setExecutor(new CommandDelGroup());
        getCommand("listgroups").setExecutor(new CommandListGroups());

        // auto complete
        if (Version.current.isAutoCompleteSupported()){
            new AutoCompleteListener();
        }
    }

    @Override
    public void onDisable() {
        PermissionCache.shutdown();
        UserCache.save();
        GroupCache.save();
        UniversalPermissions.save();
    }

    /**
     * Returns null until onEnable has run.
     */
    public static SimplePerms getPlugin(){
        return plugin;
    }

}
