package com.pritalor.simpleperms.util;

import org.bukkit.Bukkit;

/**
 * A Minecraft version such as 1.16.5, read from the start of Bukkit's version text.
 */
public class Version {

    public static final Version current = new Version(Bukkit.getBukkitVersion());

    private final int major;
    private final int minor;

    private Version(String version){
        String[] parts = version.split("[.-]");
        // "1.16.5" splits to 1, 16 and 5, giving major 1 and minor 16. Text after a dash splits
        // too and is ignored.
        major = Amount.parse(parts[0]);
        minor = (parts.length > 1) ? Amount.parse(parts[1]) : 0;
    }

    /**
     * TabCompleteEvent came with 1.12.
     */
    public boolean isAutoCompleteSupported(){
        // 1.12 and 1.16 pass, 1.11 does not, and any major above 1 passes.
        return major > 1 || minor >= 12;
    }

}
