// Stand-in for Paper's CommandSender.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public class CommandSender {
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public void sendMessage(Component message) {
        System.out.println("[" + name + "] " + MiniMessage.miniMessage().serialize(message));
    }

    public boolean hasPermission(String permission) {
        // Only console passes, unlike Paper's permission lookup.
        return name.equals("console");
    }
}
