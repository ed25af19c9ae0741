package org.midevia.util;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;

public class Util {

	/**
	 * Turns the '&' colour codes of a configured message into chat colours.
	 */
	public static String translate(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	/**
	 * World name and block coordinates, so every location inside one block gives the same string.
	 */
	public static String locationToBlockString(Location loc) {
		// Example: a location at 3.5, 64.7, -0.2 in "world" gives "world;3;64;-1".
		return loc.getWorld().getName() + ";" + loc.getBlockX() + ";" + loc.getBlockY() + ";" + loc.getBlockZ();
	}
}
