package org.midevia.campfire;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

/**
 * Checks whether a location lies in any WorldGuard region whose ID appears in the plugin's
 * forbidden list. The constructor decides once whether WorldGuard is present and is a
 * WorldGuardPlugin, and otherwise every location is allowed.
 */
public class WorldGuardHelper {
	private boolean isEnabled;
	private CampFireCore plugin;
	private Object worldGuardObject;

	public WorldGuardHelper(CampFireCore plugin) {
		this.plugin = plugin;
		Plugin worldGuard = Bukkit.getPluginManager().getPlugin("WorldGuard");
		if (worldGuard != null) {
			if (worldGuard instanceof WorldGuardPlugin) {
				worldGuardObject = worldGuard;
				System.out.println("WORLDGUARD IS ENABLED");
				isEnabled = true;
			} else {
				System.out.println("IT IS NOT INSTANCE");
			}
		} else {
			System.out.println("IS NULL");
		}
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	/**
	 * Returns false as soon as one applicable region's ID is in the list; the list lookup is an
	 * exact, case-sensitive match.
	 */
	public boolean isAllowed(Location loc) {
		if (isEnabled) {
			ApplicableRegionSet applicableRegions = ((WorldGuardPlugin)worldGuardObject).getRegionManager(loc.getWorld()).getApplicableRegions(loc);
			for (ProtectedRegion applicableRegion : applicableRegions) {
				if (plugin.getForbiddenRegionNames().contains(applicableRegion.getId())) {
					return false;
				}
			}
			return true;
		} else {
			// Without WorldGuard no region can forbid placement.
			return true;
		}
	}
}
