// Stand-in for the Minecraft server: loads one plugin, then runs console lines against it.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final JavaPlugin plugin;

    /** The console is op: it passes every check. */
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    /** Reads plugin.yml from the loader, creates the main class with its data folder under root, and enables it. */
    public StandInServer(ClassLoader loader, File root, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.setServer(this);
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<?, ?> declared = (Map<?, ?>) description.get("commands");
        for (Map.Entry<?, ?> entry : declared.entrySet()) {
            Object usage = ((Map<?, ?>) entry.getValue()).get("usage");
            commands.put(entry.getKey().toString(), new PluginCommand(String.valueOf(usage)));
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(root, "plugins/" + description.get("name")), commands);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
        StandInServer server = new StandInServer(loader, new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                if (!server.run(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                e.printStackTrace(server.out);
            }
        }
        server.run("stop");
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean run(String line) {
        String[] words = line.split(" ", 3);
        Player player = (words.length > 1) ? getPlayer(words[1]) : null;
        if (words[0].equals("join")) {
            player = new Player(words[1], UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8))) {
                public void sendMessage(String message) {
                    print(getName() + ": " + message);
                }
            };
            // A second join under the same name only replaces the map entry, with no quit event
            // for the earlier player, unlike a real server, which disconnects the earlier session.
            players.put(words[1].toLowerCase(), player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (Arrays.asList("quit", "as", "has").contains(words[0]) && player == null) {
            out.println("Player " + words[1] + " is not online.");
        } else if (words[0].equals("quit")) {
            // The player leaves the online list before the quit event, so handlers no longer see
            // it there, unlike CraftBukkit, which fires the event first.
            players.remove(words[1].toLowerCase());
            pluginManager.callEvent(new PlayerQuitEvent(player));
        } else if (words[0].equals("as")) {
            dispatch(player, words[2]);
        } else if (words[0].equals("has")) {
            out.println(player.hasPermission(words[2]));
        } else if (words[0].equals("tab")) {
            TabCompleteEvent event = new TabCompleteEvent(line.substring(4), new ArrayList<String>());
            pluginManager.callEvent(event);
            out.println(event.getCompletions());
        } else if (words[0].equals("stop")) {
            plugin.onDisable();
            return false;
        } else {
            dispatch(console, line);
        }
        return true;
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void print(String message) {
        out.println(message.replaceAll("\u00A7.", ""));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Only an exact name, in any case, matches here, unlike Bukkit, which also accepts a unique
     * name prefix.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }
}
