// Stand-in for the plugin API's CommandSender; only the console, the operator, has permissions.
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {
    protected final String name;
    protected final PrintStream out;

    public CommandSender(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public void sendMessage(String message) {
        out.println(name + ": " + message);
    }

    /**
     * Only console passes here; Bukkit checks granted permissions and operator status.
     */
    public boolean hasPermission(String permission) {
        return name.equals("console");
    }
}
