// Stand-in for Paper's JavaPlugin; the server calls init with plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private final Map<String, Command> commands = new HashMap<>();
    private File dataFolder;

    public void init(Map<String, Object> description) {
        dataFolder = new File("plugins", (String) description.get("name"));
        for (final Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new Command((String) name));
        }
    }

    public abstract void onEnable();

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getName());
    }

    public YamlConfiguration getConfig() {
        // This rereads the file on every call and adds no defaults from the bundled config.yml,
        // unlike Paper, which caches the config and sets those defaults.
        return YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    public void saveResource(String name, boolean replace) {
        final File file = new File(dataFolder, name);
        if (file.exists() && !replace) {
            return;
        }
        try (InputStream resource = getClass().getResourceAsStream("/" + name)) {
            dataFolder.mkdirs();
            Files.write(file.toPath(), resource.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }
}
