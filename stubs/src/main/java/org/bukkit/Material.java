// Stand-in for the plugin API's item types.
package org.bukkit;

public enum Material { ENDER_PEARL, STONE }
