/*
 * Drives the plugin end to end through the stub server: run writes config.yml and messages.yml,
 * pipes command lines to standard input, starts Bukkit.main with players Alex and Steve, and
 * returns the captured output. Each test compares that whole transcript, where messages print as
 * "[sender] text" and completions as a list.
 */
package com.syvolor.jbroadcast;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.Test;

public class JBroadcastPluginTest {
    private static String run(String textFormat, String messages, String lines) throws Exception {
        // This must match the data folder the JavaPlugin stub derives, plugins plus the name in
        // plugin.yml.
        final Path folder = Files.createDirectories(Path.of("plugins/JBroadcast"));
        Files.writeString(folder.resolve("config.yml"), "text-format: " + textFormat).toFile().deleteOnExit();
        Files.writeString(folder.resolve("messages.yml"), messages).toFile().deleteOnExit();
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(lines.getBytes()));
        System.setOut(new PrintStream(output));
        Bukkit.main(new String[] {"Alex", "Steve"});
        return output.toString();
    }

    @Test
    public void broadcastReachesEveryPlayerOrIsRefusedInListOrStringMessages() throws Exception {
        // In the stub only console holds permissions, so its broadcast reaches both players, Alex
        // is refused, and a broadcast with no text gets the usage line.
        assertEquals("[Alex] All: Hi\n[Steve] All: Hi\n[Alex] Denied\n[console] Usage\n", run("minimessage",
                "{broadcast-format: ['All: {broadcast}'], broadcast: {no-permission: Denied, usage: [Usage]}}",
                "console broadcast Hi\nAlex broadcast Hi\nconsole broadcast\n"));
    }

    @Test
    public void jbroadcastShowsAndCompletesHelp() throws Exception {
        // A trailing tab asks for completion: HE gives [help], so case is ignored here, and x
        // matches nothing.
        assertEquals("[Alex] Help\n[help]\n[]\n", run("minimessage", "jbroadcast: {help: [Help]}",
                "Alex jbroadcast\nAlex jbroadcast HE\t\nAlex jbroadcast x\t\n"));
    }

    @Test
    public void textFormatIsLegacyOrFallsBackToMiniMessage() throws Exception {
        final String messages = "jbroadcast: {help: ['&cA <red>B']}";
        assertEquals("[Alex] <red>A \\<red>B\n", run("legacy", messages, "Alex jbroadcast\n"));
        assertEquals("[Alex] &cA <red>B\n", run("unknown", messages, "Alex jbroadcast\n"));
    }
}
