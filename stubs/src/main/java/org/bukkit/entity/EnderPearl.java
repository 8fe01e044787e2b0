// Stand-in for the plugin API's thrown ender pearl.
package org.bukkit.entity;

public interface EnderPearl {
}
