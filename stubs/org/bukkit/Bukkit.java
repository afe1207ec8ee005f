// Stand-in for the Paper server: runs the plugin and the command lines typed at it.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private static Collection<CommandSender> onlinePlayers;

    public static Collection<CommandSender> getOnlinePlayers() {
        return onlinePlayers;
    }

    public static void main(String[] args) throws Exception {
        final Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        final JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"))
                .getConstructor().newInstance();
        plugin.init(description);
        plugin.onEnable();
        // Online players are plain CommandSenders named by args, unlike Paper, where
        // getOnlinePlayers returns Player objects.
        onlinePlayers = Arrays.stream(args).map(CommandSender::new).toList();

        final Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            final String line = input.nextLine();
            final boolean complete = line.endsWith("\t");
            final String[] words = line.replaceFirst("\t$", "").split(" ", complete ? -1 : 0);
            final Command command = plugin.getCommand(words.length > 1 ? words[1] : "");
            if (command == null) {
                System.out.println("Unknown command: " + line);
            } else {
                command.run(new CommandSender(words[0]), Arrays.copyOfRange(words, 2, words.length), complete);
            }
        }
    }
}
