// Stand-in for the Bukkit API: a plugin, as listeners and attachments name it.
package org.bukkit.plugin;

public interface Plugin {
}
