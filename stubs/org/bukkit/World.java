// Stand-in for Bukkit's World (no Bukkit server is served here): its entities, its blocks by coordinates
// (air until set) and the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final List<Entity> entities = new ArrayList<>();
	private final Map<String, Block> blocks = new HashMap<>();
	/** Every drop, in order; a host reads and clears it. */
	public final List<Item> drops = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** A copy without the removed entities. */
	public List<Entity> getEntities() {
		entities.removeIf(Entity::isDead);
		return new ArrayList<>(entities);
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
	}

	/** Only armor stands are spawned here. */
	public Entity spawnEntity(Location loc, EntityType type) {
		ArmorStand as = new ArmorStand(loc.clone());
		entities.add(as);
		return as;
	}

	public Item dropItemNaturally(Location loc, ItemStack item) {
		// Drops at the exact location; Bukkit adds a small random offset.
		Item drop = new Item(loc.clone(), item);
		drops.add(drop);
		return drop;
	}
}
