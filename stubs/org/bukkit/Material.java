// Stand-in for Bukkit's Material (no Bukkit server is served here): only the constants that the plugin, its recipes and its tests use.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, GRASS, SNOW, RED_ROSE, YELLOW_FLOWER, COBBLESTONE, STICK, SAND, GLASS, GOLD_ORE, GOLD_INGOT,
	POTATO_ITEM, BAKED_POTATO, PORK, GRILLED_PORK, RAW_BEEF, COOKED_BEEF
}
