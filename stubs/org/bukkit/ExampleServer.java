// Example host on the stand-in server (not part of the plugin jar): loads WorldGuard and the plugin, then
// reads one command a line from standard input and acts as the server and its players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer {
	private static final World world = new World("world");
	private static final Map<String, Player> players = new LinkedHashMap<>();
	private static Player player;

	public static void main(String[] args) throws Exception {
		Bukkit.getWorlds().add(world);
		File pluginsFolder = new File("plugins");
		PluginManager pm = Bukkit.getPluginManager();
		WorldGuardPlugin worldGuard = (WorldGuardPlugin) pm.loadPlugin("WorldGuard", WorldGuardPlugin.class.getName(), pluginsFolder);
		pm.enablePlugin(worldGuard);
		JavaPlugin plugin = pm.loadPlugin(pluginsFolder);
		pm.enablePlugin(plugin);
		act("player", "perm");

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] a = line.trim().split("\\s+");
			switch (a[0]) {
			case "player":
				act(a[1], a.length > 2 ? a[2] : "");
				break;
			case "hold":
				player.setItemInHand(new ItemStack(Material.valueOf(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1));
				break;
			case "block":
				block(a).setType(Material.valueOf(a[4]));
				break;
			case "right":
			case "left":
				Action action = a[0].equals("right") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
				pm.callEvent(new PlayerInteractEvent(player, action, player.getItemInHand(), block(a), EquipmentSlot.HAND));
				break;
			case "use":
				pm.callEvent(new PlayerInteractAtEntityEvent(player, stand(a[1])));
				break;
			case "hit":
				pm.callEvent(new EntityDamageByEntityEvent(player, stand(a[1]), DamageCause.ENTITY_ATTACK));
				break;
			case "wait":
				for (int i = 0; i < Double.parseDouble(a[1]) * 20; i++) {
					Bukkit.tick();
					Thread.sleep(50);
				}
				break;
			case "region":
				int[] c = new int[6];
				for (int i = 0; i < 6; i++) {
					c[i] = Integer.parseInt(a[i + 2]);
				}
				worldGuard.getRegionManager(world).addRegion(new ProtectedRegion(a[1], c[0], c[1], c[2], c[3], c[4], c[5]));
				break;
			case "reload":
				pm.disablePlugin(plugin);
				plugin = pm.loadPlugin(pluginsFolder);
				pm.enablePlugin(plugin);
				break;
			case "look":
				for (Entity e : world.getEntities()) {
					ItemStack helmet = e instanceof ArmorStand ? ((ArmorStand) e).getHelmet() : null;
					System.out.println("stand " + e.getCustomName() + " helmet " + (helmet == null ? "-" : helmet.getType()) + " at " + at(e.getLocation()));
				}
				System.out.println("hand " + player.getItemInHand().getType() + " x" + player.getItemInHand().getAmount());
				break;
			default:
				System.out.println("unknown command: " + line);
			}
			report();
		}
		pm.disablePlugin(plugin);
	}

	/** Acts as that player from now on; "op" makes an operator, "perm" gives campfire.create. */
	private static void act(String name, String flag) {
		player = players.computeIfAbsent(name, Player::new);
		if (flag.equals("op")) {
			player.setOp(true);
		} else if (flag.equals("perm")) {
			player.addPermission("campfire.create");
		}
	}

	private static org.bukkit.block.Block block(String[] a) {
		return world.getBlockAt(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
	}

	private static Entity stand(String name) {
		for (Entity e : world.getEntities()) {
			if (name.equals(e.getCustomName())) {
				return e;
			}
		}
		throw new IllegalArgumentException("no stand named " + name);
	}

	private static String at(Location loc) {
		return String.format("%.2f %.2f %.2f", loc.getX(), loc.getY(), loc.getZ());
	}

	/** Prints the messages and drops since the last command. */
	private static void report() {
		for (Player p : players.values()) {
			for (String message : p.messages) {
				System.out.println("[" + p.getName() + "] " + message);
			}
			p.messages.clear();
		}
		for (Item drop : world.drops) {
			System.out.println("drop " + drop.getItemStack().getType() + " x" + drop.getItemStack().getAmount() + " at " + at(drop.getLocation()));
		}
		world.drops.clear();
	}
}
