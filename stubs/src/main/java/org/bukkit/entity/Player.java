// Stand-in for the plugin API's Player: joins in SURVIVAL, 16 ender pearls in hand.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.UUID;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final UUID id = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(String name, PrintStream out) {
        super(name, out);
        inventory.setItemInMainHand(new ItemStack(Material.ENDER_PEARL, 16));
    }

    public UUID getUniqueId() {
        return id;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    /**
     * Only prints the launch and returns nothing; Bukkit spawns the projectile and returns it.
     */
    public void launchProjectile(Class<?> projectile) {
        ItemStack hand = inventory.getItemInMainHand();
        out.println(name + " launched " + projectile.getSimpleName() + ", main hand: "
                + (hand == null ? "empty" : hand.getAmount() + " " + hand.getType()));
    }

    public void setCooldown(Material material, int ticks) {
        out.println(name + " cooldown " + material + " " + ticks + " ticks");
    }
}
