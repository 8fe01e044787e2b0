// Stand-in for the plugin API's PlayerInventory: the main hand, null when empty.
package org.bukkit.inventory;

public class PlayerInventory {
    private ItemStack mainHand;

    /**
     * Empty gives null here; Bukkit gives an air stack.
     */
    public ItemStack getItemInMainHand() {
        return mainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        mainHand = item == null || item.getAmount() <= 0 ? null : item;
    }
}
