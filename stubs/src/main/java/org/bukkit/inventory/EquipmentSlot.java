// Stand-in for the plugin API's hands.
package org.bukkit.inventory;

public enum EquipmentSlot { HAND, OFF_HAND }
