// Stand-in for the plugin API's chat colours, each printing as its colour code.
package org.bukkit;

public enum ChatColor {
    RED, GREEN, AQUA, YELLOW;

    @Override
    public String toString() {
        return "\u00a7" + "cabe".charAt(ordinal());
    }
}
