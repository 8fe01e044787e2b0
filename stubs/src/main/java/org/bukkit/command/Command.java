// Stand-in for the plugin API's Command.
package org.bukkit.command;

public class Command {
}
