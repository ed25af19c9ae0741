// Stand-in for Bukkit's Player (no Bukkit server is served here): op, permissions, the held item and the
// messages the player got.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity {
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	/** Every message, in order; a host reads and clears it. */
	public final List<String> messages = new ArrayList<>();
	private boolean op;
	private ItemStack itemInHand;

	public Player(String name) {
		// With no location, getLocation and getWorld throw for a Player here; Bukkit players
		// always have both.
		super(null);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	/** The live stack, or an AIR stack for an empty hand. */
	public ItemStack getItemInHand() {
		return itemInHand == null ? new ItemStack(Material.AIR) : itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}
}
