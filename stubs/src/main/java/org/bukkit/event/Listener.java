// Stand-in for the plugin API's Listener.
package org.bukkit.event;

public interface Listener {
}
