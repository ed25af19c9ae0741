// Stand-in for Bukkit's server (no Bukkit server is served here): the one server's worlds, plugin manager,
// furnace recipes and scheduled tasks, with the tick that runs the due ones.
package org.bukkit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static final List<World> worlds = new ArrayList<>();
	private static final PluginManager pluginManager = new PluginManager();
	private static final List<Recipe> recipes = new ArrayList<>();
	private static final List<Task> tasks = new ArrayList<>();
	private static long currentTick;

	static {
		// Only these five furnace recipes exist, unlike a vanilla server.
		furnace(Material.PORK, Material.GRILLED_PORK);
		furnace(Material.RAW_BEEF, Material.COOKED_BEEF);
		furnace(Material.POTATO_ITEM, Material.BAKED_POTATO);
		furnace(Material.SAND, Material.GLASS);
		furnace(Material.GOLD_ORE, Material.GOLD_INGOT);
	}

	private static void furnace(Material input, Material result) {
		recipes.add(new FurnaceRecipe(new ItemStack(result), input));
	}

	/** The live list: a host adds its worlds here. */
	public static List<World> getWorlds() {
		// Live list; the real server returns a copy.
		return worlds;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static Iterator<Recipe> recipeIterator() {
		return recipes.iterator();
	}

	public static void runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(plugin, runnable, currentTick + delay, period));
	}

	public static void cancelTasks(Plugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	/** One server tick: runs every task that is due. */
	public static void tick() {
		for (Task t : new ArrayList<>(tasks)) {
			if (t.next <= currentTick) {
				t.next += Math.max(1, t.period);
				t.runnable.run();
			}
		}
		currentTick++;
	}

	private static class Task {
		final Plugin plugin;
		final Runnable runnable;
		long next;
		final long period;

		Task(Plugin plugin, Runnable runnable, long next, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
