// Stand-in for the Bukkit API: the colour codes that the plugin's replies use.
package org.bukkit;

public enum ChatColor {
    /**
     * Only six of Bukkit's colours and formats.
     */
    GOLD('6'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
