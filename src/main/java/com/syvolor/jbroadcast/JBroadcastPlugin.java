/*
 * Relays a command's arguments to every online player and answers a help command, taking all text
 * from messages.yml. On enable it copies the bundled config and message files if they are absent,
 * loads the messages, builds one shared TextFormatter, and then registers itself for both
 * commands; the handlers depend on that loading having run first. Each reply looks up a message
 * path, expands it into lines with placeholders substituted, and renders each line through the
 * shared formatter.
 */
package com.syvolor.jbroadcast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class JBroadcastPlugin extends JavaPlugin implements CommandExecutor, TabCompleter {
    private static final String BROADCAST_PERMISSION = "jbroadcast.broadcast";

    private YamlConfiguration messages;
    private TextFormatter formatter;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Passing false keeps an existing messages.yml, so edits made on the server are not
        // overwritten.
        saveResource("messages.yml", false);
        loadMessages();
        // requireNonNull makes enabling fail at once if either command is not declared in the
        // plugin descriptor.
        Objects.requireNonNull(getCommand("broadcast")).setExecutor(this);
        Objects.requireNonNull(getCommand("broadcast")).setTabCompleter(this);
        Objects.requireNonNull(getCommand("jbroadcast")).setExecutor(this);
        Objects.requireNonNull(getCommand("jbroadcast")).setTabCompleter(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Dispatch uses the command's registered name rather than the typed label, so aliases
        // route the same way, and false lets Bukkit show its usage text.
        return switch (command.getName().toLowerCase(Locale.ROOT)) {
            case "broadcast" -> handleBroadcast(sender, args);
            case "jbroadcast" -> handleHelp(sender);
            default -> false;
        };
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only the first argument of /jbroadcast is completed, and /broadcast text gets no
        // suggestions.
        if (!"jbroadcast".equalsIgnoreCase(command.getName()) || args.length != 1) {
            return List.of();
        }

        // For example, "He" becomes "he", which is a prefix of "help", and an empty argument also
        // matches.
        final String prefix = args[0].toLowerCase(Locale.ROOT);
        return "help".startsWith(prefix) ? List.of("help") : List.of();
    }

    private boolean handleBroadcast(CommandSender sender, String[] args) {
        // Denied and empty calls still return true, so Bukkit adds no usage text of its own.
        if (!sender.hasPermission(BROADCAST_PERMISSION)) {
            sendMessage(sender, "broadcast.no-permission");
            return true;
        }

        if (args.length == 0) {
            sendMessage(sender, "broadcast.usage");
            return true;
        }

        // The arguments ["hello", "world"] become "hello world"; because this text is inserted
        // before formatting, any tags or codes the sender types are interpreted too.
        final String broadcast = String.join(" ", args);
        for (final String line : messageLines("broadcast-format", Map.of("{broadcast}", broadcast))) {
            // Each line is formatted once and the same Component goes to every online player; the
            // console is not among them.
            final Component message = formatter.format(line);
            for (final var player : Bukkit.getOnlinePlayers()) {
                player.sendMessage(message);
            }
        }
        return true;
    }

    private boolean handleHelp(CommandSender sender) {
        for (final String line : messageLines("jbroadcast.help", Map.of())) {
            sender.sendMessage(formatter.format(line));
        }
        return true;
    }

    private void sendMessage(CommandSender sender, String path) {
        for (final String line : messageLines(path, Map.of())) {
            sender.sendMessage(formatter.format(line));
        }
    }

    /**
     * A missing path yields an empty list, so the caller sends nothing.
     */
    private List<String> messageLines(String path, Map<String, String> replacements) {
        List<String> lines = messages.getStringList(path);
        // A message may be a list of lines or a single string
        if (lines.isEmpty() && messages.isString(path)) {
            lines = List.of(messages.getString(path, path));
        }
        final List<String> resolved = new ArrayList<>(lines.size());
        for (String line : lines) {
            String value = line;
            // Replacements apply in map order, each to the previous result; "&6{broadcast}" with
            // "hi" gives "&6hi".
            for (final Map.Entry<String, String> replacement : replacements.entrySet()) {
                value = value.replace(replacement.getKey(), replacement.getValue());
            }
            resolved.add(value);
        }

        return resolved;
    }

    private void loadMessages() {
        final File file = new File(getDataFolder(), "messages.yml");
        // An absent or unparsable file gives an empty configuration rather than an exception.
        messages = YamlConfiguration.loadConfiguration(file);

        final String configuredFormat = getConfig().getString("text-format", "minimessage");
        TextFormatter.Format format = TextFormatter.Format.from(configuredFormat);
        // An unrecognised or blank setting falls back to MiniMessage with a warning.
        if (format == null) {
            getLogger().warning("Unknown text-format '" + configuredFormat + "'; using minimessage.");
            format = TextFormatter.Format.MINIMESSAGE;
        }
        formatter = new TextFormatter(format);
    }
}
