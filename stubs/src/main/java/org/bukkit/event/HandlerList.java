// Stand-in for the Bukkit API: the events' handler list; the stand-in PluginManager keeps the handlers.
package org.bukkit.event;

public class HandlerList {
}
