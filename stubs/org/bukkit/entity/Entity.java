// Stand-in for Bukkit's Entity (no Bukkit server is served here); a removed entity leaves its world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private final UUID uuid = UUID.randomUUID();
	private final Location location;
	private String customName;
	private int fireTicks;
	private boolean dead;

	public Entity(Location location) {
		this.location = location;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	/** A copy, as on a real server. */
	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int fireTicks) {
		this.fireTicks = fireTicks;
	}

	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}
}
