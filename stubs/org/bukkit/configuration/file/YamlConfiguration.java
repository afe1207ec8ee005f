// Stand-in for Paper's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private Object root;

    public static YamlConfiguration loadConfiguration(File file) {
        final YamlConfiguration configuration = new YamlConfiguration();
        try (FileReader reader = new FileReader(file)) {
            configuration.root = new Yaml().load(reader);
        } catch (IOException e) {
            // A missing file reads as empty.
        }
        return configuration;
    }

    public String getString(String path, String def) {
        return get(path) instanceof String value ? value : def;
    }

    public boolean isString(String path) {
        return get(path) instanceof String;
    }

    public List<String> getStringList(String path) {
        // Every element becomes a string, nested lists and maps included, unlike Paper, which
        // keeps only strings and primitive values.
        return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }

    private Object get(String path) {
        Object value = root;
        for (final String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value;
    }
}
