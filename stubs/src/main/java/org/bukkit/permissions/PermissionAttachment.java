// Stand-in for the Bukkit API: perm nodes that a plugin sets on a player.
package org.bukkit.permissions;

import java.util.HashMap;
import java.util.Map;

public class PermissionAttachment {

    private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();

    public void setPermission(String name, boolean value) {
        permissions.put(name, value);
    }

    public Map<String, Boolean> getPermissions() {
        return permissions;
    }
}
