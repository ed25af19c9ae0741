// Stand-in for Bukkit's EntityType (no Bukkit server is served here).
package org.bukkit.entity;

public enum EntityType {
	ARMOR_STAND
}
