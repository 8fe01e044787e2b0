/*
 * Replaces the vanilla ender pearl throw with a throw of its own, limited by a per-player
 * cooldown. loadCooldown parses the cooldown text in the config (such as "5s" or "2m") into
 * cooldownMillis. It runs on enable, after the set command and after reload, and onInteract reads
 * that value on each right-click. lastUse maps each player's UUID to the time of their last
 * launch, and a delayed task removes that entry once the cooldown has passed. The /enderpearl
 * command changes or shows the value, and onTabComplete suggests its arguments.
 */
package enderpearl.mamtak.enderPearlCooldown;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class EnderPearlCooldown extends JavaPlugin implements Listener, TabCompleter {

    /* ---------------- state ---------------- */
    private long cooldownMillis;
    /**
     * Milliseconds of each player's last launch. Only the event handler and its scheduled task
     * touch it, and both run on the main server thread.
     */
    private final Map<UUID, Long> lastUse = new HashMap<>();

    /* ---------------- lifecycle ---------------- */
    @Override
    public void onEnable() {

        /* default seed */
        getConfig().addDefault("cooldown", "5s");
        // Puts the default key into the in-memory config, so a later saveConfig writes "cooldown"
        // even when the file lacked it.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();            // creates config.yml on disk

        // Runs before the listener is registered, so cooldownMillis is set before the first
        // interaction arrives.
        loadCooldown();                 // parse config value ⇒ cooldownMillis
        getServer().getPluginManager().registerEvents(this, this);

        /* wire /enderpearl command + tab-completion */
        Objects.requireNonNull(getCommand("enderpearl")).setExecutor(this);
        // requireNonNull on the line above has already thrown if the command is missing, so this
        // call only runs when it exists.
        getCommand("enderpearl").setTabCompleter(this);

        getLogger().info("EnderPearlCooldown enabled (cooldown=" + getConfig().getString("cooldown") + ")");
    }

    private void loadCooldown() {
        // Lower-casing lets "2M" take the minutes branch below.
        String raw = getConfig().getString("cooldown", "5s").toLowerCase();
        try {
            // The last character is the unit and the rest must be digits: "2m" gives 2, then 120
            // seconds, then 120000 ms, and "5s" gives 5000 ms. An empty string or non-digits throw
            // here and are caught.
            long val = Long.parseLong(raw.substring(0, raw.length() - 1));
            if (raw.endsWith("m")) val *= 60;    // minutes → seconds
            cooldownMillis = val * 1000L;       // seconds → millis
        } catch (Exception e) {
            getLogger().warning("Bad format in config.yml, defaulting to 5s.");
            cooldownMillis = 5000L;
        }
    }

    /* ---------------- command handler ---------------- */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(ChatColor.RED + "Usage: /enderpearl <cooldown set <time|default> | time get | reload>");
            return true;
        }

        /* /enderpearl cooldown set <value|default> */
        if (args[0].equalsIgnoreCase("cooldown")) {
            if (!sender.hasPermission("enderpearl.cooldown.set")) {
                sender.sendMessage(ChatColor.RED + "No permission.");
                return true;
            }
            // Needs exactly "cooldown set <value>"; any other shape prints the usage line.
            if (args.length == 3 && args[1].equalsIgnoreCase("set")) {
                String t = args[2].toLowerCase();

                /* "default" resolves to the configured default value */
                if (t.equals("default")) {
                    // Reads the value from addDefault in onEnable ("5s"), not the saved file.
                    t = getConfig().getDefaults().getString("cooldown", "5s");
                } else if (!t.matches("\\d+[sm]")) {
                    sender.sendMessage(ChatColor.RED + "Use a number plus 's' or 'm' (e.g. 5s, 2m) or 'default'.");
                    return true;
                }

                getConfig().set("cooldown", t);
                saveConfig();
                // Re-parses after saving so the in-memory cooldown matches the file.
                loadCooldown();
                sender.sendMessage(ChatColor.GREEN + "Cooldown set to " + ChatColor.AQUA + t);
            } else {
                sender.sendMessage(ChatColor.RED + "Usage: /enderpearl cooldown set <time|default>");
            }
            return true;
        }

        /* /enderpearl time get */
        if (args[0].equalsIgnoreCase("time") && args.length == 2 && args[1].equalsIgnoreCase("get")) {
            // Shows the stored text, not the parsed milliseconds.
            sender.sendMessage(ChatColor.YELLOW + "Current cooldown: " + ChatColor.AQUA + getConfig().getString("cooldown"));
            return true;
        }

        /* /enderpearl reload */
        if (args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("enderpearl.cooldown.reload")) {
                sender.sendMessage(ChatColor.RED + "No permission.");
                return true;
            }
            // Re-reads config.yml from disk; loadCooldown then rebuilds cooldownMillis from it.
            reloadConfig();
            loadCooldown();
            sender.sendMessage(ChatColor.GREEN + "Config reloaded. Cooldown=" + ChatColor.AQUA + getConfig().getString("cooldown"));
            return true;
        }

        // Also reached by "time" with wrong arguments, because that branch needs exactly "time
        // get".
        sender.sendMessage(ChatColor.RED + "Unknown sub-command.");
        return true;
    }

    /* ---------------- core logic ---------------- */
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        /* main-hand only */
        if (event.getHand() != EquipmentSlot.HAND) return;

        // Left-clicks and physical actions keep vanilla behaviour.
        if (event.getAction() != Action.RIGHT_CLICK_AIR &&
                event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();
        ItemStack hand = player.getInventory().getItemInMainHand();
        if (hand == null || hand.getType() != Material.ENDER_PEARL) return;

        // Cancelled before the cooldown check, so a click during the cooldown throws nothing at
        // all.
        event.setCancelled(true);   // stop vanilla throw

        UUID id = player.getUniqueId();
        long now = System.currentTimeMillis();

        /* honour personal cooldown */
        if (lastUse.containsKey(id) && now - lastUse.get(id) < cooldownMillis) return;

        /* consume one pearl from stack in hand (NEVER from offhand) */
        if (player.getGameMode() != GameMode.CREATIVE) {
            // Creative players keep their stack; in other modes one pearl comes from the main
            // hand.
            hand.setAmount(hand.getAmount() - 1);
            player.getInventory().setItemInMainHand(hand);
        }

        /* launch projectile */
        player.launchProjectile(EnderPearl.class);

        // Recorded only after a successful launch, so clicks during the cooldown do not extend it.
        lastUse.put(id, now);

        /* visual cooldown in client = ticks (1 s = 20 ticks)*/
        int ticks = (int) (cooldownMillis / 50L);
        // 50 ms per tick: 5000 ms gives 100 ticks of client-side cooldown overlay, and the cleanup
        // task below uses the same delay.
        player.setCooldown(Material.ENDER_PEARL, ticks);

        /* schedule cleanup of lastUse map */
        new BukkitRunnable() {
            @Override
            public void run() {
                // The two-argument remove deletes the entry only if it still holds this launch's
                // timestamp, so a stale task cannot erase a newer launch.
                lastUse.remove(id, now);
            }
        }.runTaskLater(this, ticks);
    }

    /* ---------------- tab-completion ---------------- */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command,
                                      String alias, String[] args) {

        if (args.length == 1) {
            // Case-insensitive prefix match on the typed text, so "co" suggests only "cooldown".
            return Arrays.asList("cooldown", "time", "reload")
                    .stream()
                    .filter(x -> x.startsWith(args[0].toLowerCase()))
                    .collect(Collectors.toList());
        }

        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("cooldown")) {
                return Collections.singletonList("set")
                        .stream()
                        .filter(x -> x.startsWith(args[1].toLowerCase()))
                        .collect(Collectors.toList());
            }
            if (args[0].equalsIgnoreCase("time")) {
                return Collections.singletonList("get")
                        .stream()
                        .filter(x -> x.startsWith(args[1].toLowerCase()))
                        .collect(Collectors.toList());
            }
        }

        if (args.length == 3 &&
                args[0].equalsIgnoreCase("cooldown") &&
                args[1].equalsIgnoreCase("set")) {
            // Each suggestion passes the set command's check: "default", or digits followed by s
            // or m.
            return Arrays.asList("default", "5s", "10s", "1m", "2m")
                    .stream()
                    .filter(x -> x.startsWith(args[2].toLowerCase()))
                    .collect(Collectors.toList());
        }

        // An empty list means no suggestions for other positions.
        return Collections.emptyList();
    }
}
