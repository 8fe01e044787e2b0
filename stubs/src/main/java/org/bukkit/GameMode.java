// Stand-in for the plugin API's game modes.
package org.bukkit;

public enum GameMode { SURVIVAL, CREATIVE }
