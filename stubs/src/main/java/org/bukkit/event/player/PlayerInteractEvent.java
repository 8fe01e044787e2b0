// Stand-in for the plugin API's PlayerInteractEvent: a click with one hand; no vanilla throw to cancel.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

public record PlayerInteractEvent(Player getPlayer, Action getAction, EquipmentSlot getHand) {
    /**
     * Does nothing here; Bukkit cancels the interaction.
     */
    public void setCancelled(boolean cancelled) {
    }
}
