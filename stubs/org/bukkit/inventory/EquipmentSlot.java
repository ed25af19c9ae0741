// Stand-in for Bukkit's EquipmentSlot (no Bukkit server is served here): the hands of a two-hand server.
package org.bukkit.inventory;

public enum EquipmentSlot {
	HAND, OFF_HAND
}
