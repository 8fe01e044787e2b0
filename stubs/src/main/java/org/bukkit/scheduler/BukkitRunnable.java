// Stand-in for the plugin API's BukkitRunnable: runs on the server's main thread, ticks x 50 ms later.
package org.bukkit.scheduler;

import java.util.concurrent.TimeUnit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskLater(JavaPlugin plugin, long ticks) {
        // Returns nothing here; Bukkit returns the scheduled task.
        plugin.getServer().getScheduler().schedule(this, ticks * 50, TimeUnit.MILLISECONDS);
    }
}
