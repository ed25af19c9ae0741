/*
 * Base for the plugin tests. Each test gets a fresh temporary plugins folder and one world set as
 * the server's only world. It loads and enables the plugin from given config lines, drives it with
 * click and punch events, finds campfire stands by name, and ticks the scheduler in real time. The
 * plugin is disabled after each test.
 */
package org.midevia.campfire;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Loads the plugin through plugin.yml on the stand-in server and acts as players do.
 */
public abstract class ServerTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	protected final World world = new World("world");
	protected final PluginManager pm = Bukkit.getPluginManager();
	protected JavaPlugin plugin;
	protected File dataFolder;

	@Before
	public void addWorld() {
		// The server's world list is static and shared by all tests, so it is cleared before each
		// one.
		Bukkit.getWorlds().clear();
		Bukkit.getWorlds().add(world);
	}

	@After
	public void disable() {
		// A test that never enabled the plugin leaves this null.
		if (plugin != null) {
			pm.disablePlugin(plugin);
		}
	}

	/** Writes the config lines into config.yml of the data folder, then loads and enables the plugin. */
	protected void enable(String... config) throws Exception {
		dataFolder = new File(plugins.getRoot(), "CampFire");
		dataFolder.mkdirs();
		// Written before restart so that the plugin reads these lines when it enables; no lines
		// give an empty file.
		Files.write(new File(dataFolder, "config.yml").toPath(), Arrays.asList(config));
		restart();
	}

	protected void restart() throws Exception {
		if (plugin != null) {
			pm.disablePlugin(plugin);
		}
		plugin = pm.loadPlugin(plugins.getRoot());
		pm.enablePlugin(plugin);
	}

	protected Player player(String name, Material held, int amount) {
		Player p = new Player(name);
		// Every player made here may create campfires; a test that needs a refusal builds its
		// Player directly.
		p.addPermission("campfire.create");
		p.setItemInHand(new ItemStack(held, amount));
		return p;
	}

	protected PlayerInteractEvent click(Player p, Action action, int x, int y, int z) {
		return pm.callEvent(new PlayerInteractEvent(p, action, p.getItemInHand(), world.getBlockAt(x, y, z), EquipmentSlot.HAND));
	}

	protected void right(Player p, int x, int y, int z) {
		click(p, Action.RIGHT_CLICK_BLOCK, x, y, z);
	}

	/** The player punches the entity. */
	protected EntityDamageByEntityEvent hit(Player p, Entity entity) {
		return pm.callEvent(new EntityDamageByEntityEvent(p, entity, DamageCause.ENTITY_ATTACK));
	}

	/** The campfire stands of the world whose position key matches pos ("." for any). */
	protected List<ArmorStand> stands(String pos) {
		List<ArmorStand> found = new ArrayList<>();
		for (Entity e : world.getEntities()) {
			String name = e.getCustomName();
			// pos is a regex for the last field: "t" finds the spot, "s" the sticks, "f" the fire,
			// and "." any one-character part. For example, cf:12:s matches stands("s").
			if (e instanceof ArmorStand && name != null && name.matches("cf:\\d+:" + pos)) {
				found.add((ArmorStand) e);
			}
		}
		return found;
	}

	protected ArmorStand spot() {
		// Throws IndexOutOfBoundsException when no campfire exists.
		return stands("t").get(0);
	}

	protected ArmorStand spawnStand(String name, double x, double y, double z) {
		ArmorStand as = (ArmorStand) world.spawnEntity(new Location(world, x, y, z), EntityType.ARMOR_STAND);
		as.setCustomName(name);
		return as;
	}

	/** Ticks the server for that many seconds of real time. */
	protected void run(double seconds) throws InterruptedException {
		// Each pass ticks once and sleeps 5 ms, so a second runs many more than the 20 ticks of a
		// real server, and the count depends on machine speed.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			Bukkit.tick();
			Thread.sleep(5);
		}
	}
}
