// Stand-in for the Bukkit API: a sender asks for the completions of a command line.
package org.bukkit.event.server;

import java.util.List;

import org.bukkit.event.Event;

public class TabCompleteEvent extends Event {

    private final String buffer;
    private List<String> completions;

    public TabCompleteEvent(String buffer, List<String> completions) {
        this.buffer = buffer;
        this.completions = completions;
    }

    public String getBuffer() {
        return buffer;
    }

    public List<String> getCompletions() {
        return completions;
    }

    public void setCompletions(List<String> completions) {
        this.completions = completions;
    }
}
