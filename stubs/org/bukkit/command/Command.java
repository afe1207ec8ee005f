// Stand-in for Paper's PluginCommand.
package org.bukkit.command;

public class Command {
    private final String name;
    private CommandExecutor executor;
    private TabCompleter completer;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public void run(CommandSender sender, String[] args, boolean complete) {
        if (complete) {
            // Without a completer this throws; Paper's PluginCommand falls back to default
            // completion.
            System.out.println(completer.onTabComplete(sender, this, name, args));
        } else {
            executor.onCommand(sender, this, name, args);
        }
    }
}
