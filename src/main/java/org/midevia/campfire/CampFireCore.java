/*
 * Runs the campfire plugin: on enable it loads an armor-stand layout and settings, registers
 * listeners, removes leftover campfire stands and starts a per-tick updater. Campfires live in an
 * in-memory list; each of their armor stands is named "cf:<id>:<pos>", and getCampFire parses that
 * name back to a campfire so damage and interact events can be handed to it. Removal is split:
 * removeCampFire only queues into a set, and unsafelyRemove edits the list. A creation counter is
 * read from data.yml on enable and written back on disable as comma-separated byte values.
 */
package org.midevia.campfire;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.midevia.campfire.armorstands.ArmorStandData;
import org.midevia.campfire.armorstands.ArmorStandSchematic;
import org.midevia.campfire.armorstands.CampFire;
import org.midevia.campfire.armorstands.RelativeArmorStandData;
import org.midevia.campfire.listeners.PlayerInteractListener;
import org.midevia.campfire.listeners.PlayerInteractListener1_8;
import org.midevia.campfire.listeners.PlayerInteractListener1_9;
import org.midevia.util.CampFireUpdater;
import org.midevia.util.SerializableEulerAngle;
import org.midevia.util.Tuple;

public class CampFireCore extends JavaPlugin implements Listener {
	// Data
	public static String AS_PREFIX = "cf";
	public static String SPLITTER = ":";
	public static CampFireCore instance;
	private List<CampFire> campFires;
	/**
	 * Campfires queued by removeCampFire; being a HashSet, queueing the same campfire twice has no
	 * effect.
	 */
	private Set<CampFire> toRemove;

	// Settings
	private List<String> forbiddenItems;
	private double cookTimePerItem;
	private double burnTimePerStick;
	private int minimumY;
	/**
	 * Kept as a long and stored in data.yml, so the count survives restarts; clampToInt clamps
	 * it for the int chart.
	 */
	private long campfiresCreated;
	private boolean destroyOnLeftClick;
	private boolean campfiresArePrivate;
	private static CampFireUpdater updater;
	private WorldGuardHelper worldGuardHelper;
	private List<String> forbiddenRegionNames;

	public void onEnable() {
		// Instance
		instance = this;

		// Register serializables
		registerSerializables();

		// Data
		campFires = new ArrayList<CampFire>();
		// initConfig reads instance, so instance must be set before this point; serializable types
		// are registered first so the schematic YAML can be turned into these classes.
		toRemove = new HashSet<CampFire>();

		// Config
		initConfig();

		// Listener
		registerListeners();

		// Clean up armorstands
		String INDICATOR = AS_PREFIX + SPLITTER;
		// campFires starts empty, so any stand still carrying the "cf:" prefix could never match a
		// campfire in getCampFire; every such entity in every loaded world is removed.
		for (World w : Bukkit.getWorlds()) {
			for (Entity ent : w.getEntities()) {
				String name = ent.getCustomName();
				if (name != null && name.startsWith(INDICATOR)) {
					ent.remove();
				}
			}
		}

		// Schedule updater
		updater = new CampFireUpdater();
		// Delay 0 and period 1 make the updater run on every server tick.
		updater.runTaskTimer(this, 0, 1);

		// Metrics
		Metrics metrics = new Metrics(this);
		loadData();
		metrics.addCustomChart(new Metrics.SingleLineChart("campfires_created") {
			@Override
			public int getValue() {
				return clampToInt(campfiresCreated);
			}
		});

		// WorldGuard
		worldGuardHelper = new WorldGuardHelper(this);
	}

	public void onDisable() {
		// Save data (campfires created, etc...)
		saveData();
	}

	/**
	 * Narrows the long counter for the chart, e.g. 3000000000 gives Integer.MAX_VALUE and -5 gives
	 * 0.
	 */
	private static int clampToInt(long val) {
		if (val > Integer.MAX_VALUE) {
			return Integer.MAX_VALUE;
		}
		else if (val < 0) {
			return 0;
		}
		else {
			return (int) val;
		}
	}

	private void loadData() {
		YamlConfiguration conf = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		// When the key is missing, or when parsing throws below, campfiresCreated keeps its
		// default of 0.
		if (conf.isSet("cr")) {
			String obfuscated = conf.getString("cr");
			try {
				campfiresCreated = getObfuscated(obfuscated);
			} catch (Exception e) {
				System.err.println("Something went terribly wrong while reading the data.");
			}
		}
	}

	private void saveData() {
		YamlConfiguration conf = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		conf.set("cr", obfuscateNumber(campfiresCreated));
		try {
			conf.save(new File(getDataFolder(), "data.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static long getObfuscated(String fromString) {
		String[] parts = fromString.split(",");
		byte[] bytes = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			bytes[i] = Byte.parseByte(parts[i]);
		}

		String deobfuscated = new String(bytes);
		deobfuscated = deobfuscated.substring(2);

		return Long.valueOf(deobfuscated);
	}

	private static String obfuscateNumber(long num) {
		// Two fixed characters go before the digits, and each byte of the string is written as a
		// decimal number with commas between them; for 12 the digits add "49,50" after the two
		// prefix bytes.
		String obfuscated = ("MY" + num);
		byte[] bytes = obfuscated.getBytes();
		boolean first = true;
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			if (first) {
				first = false;
			}
			else {
				sb.append(",");
			}
			sb.append(b);
		}
		return sb.toString();
	}

	private void initConfig() {
		File schematicFile = new File(instance.getDataFolder(), "as_schematic.yml");
		if (!schematicFile.exists()) {
			saveResource("as_schematic.yml", false);
		}
		CampFire.layout = new ArrayList<>();
		// Entries are sorted by helmet type: the potato entry becomes the spot position, the
		// cobblestone entry the burning position, both with helmets cleared, and all others form
		// the layout.
		ArmorStandSchematic schem = ArmorStandSchematic.loadFrom(schematicFile);
		List<RelativeArmorStandData> datas = schem.getDatas();
		for (RelativeArmorStandData data : datas) {
			ItemStack helmet = data.getHelmet();
			Material mat = helmet.getType();
			switch (mat) {
			case POTATO_ITEM:
				CampFire.spotData = data;
				CampFire.spotData.setHelmet(null);
				break;
			case COBBLESTONE:
				CampFire.burningData = data;
				CampFire.burningData.setHelmet(null);
				break;
			default:
				CampFire.layout.add(data);
				break;
			}
		}
		// One layout entry per stick, so the stick limit equals the number of remaining schematic
		// entries.
		CampFire.maxSticks = CampFire.layout.size();

		// Actual config
		FileConfiguration conf = getConfig();
		conf.addDefault("cook_time_per_item_in_seconds", 7.2D);
		conf.addDefault("burn_time_per_stick_in_seconds", 3.8D);
		conf.addDefault("destroy_campfire_on_leftclick", true);
		conf.addDefault("campfires_are_private", false);
		conf.addDefault("item_is_forbidden", ChatColor.RED + "You cannot smelt this item!");
		conf.addDefault("not_allowed_to_use_others_campfire", ChatColor.RED + "You are not allowed to use someone else's campfire!");
		conf.addDefault("not_allowed_to_create_campfire", ChatColor.RED + "You don't have any permissions to create campfires.");
		conf.addDefault("campfires_allowed_only_over_y", 0);
		conf.addDefault("campfires_too_low", ChatColor.RED + "You can't create any campfires because you are too low!");

		// The list defaults are only added when no list is set, so a user's list, even an empty
		// one, is kept.
		if (!conf.isSet("forbidden_items")) {
			List<String> mats = new ArrayList<String>();
			mats.add("sand");
			mats.add("gold_ore");
			conf.addDefault("forbidden_items", mats);
		}

		if (!conf.isSet("forbidden_worldguard_regions")) {
			List<String> regionNames = new ArrayList<>();
			regionNames.add("region_name1");
			regionNames.add("region_name2");
			conf.addDefault("forbidden_worldguard_regions", regionNames);
		}

		// copyDefaults with saveConfig writes any missing keys into config.yml, so the reads below
		// always find a value.
		conf.options().copyDefaults(true);
		saveConfig();

		cookTimePerItem = conf.getDouble("cook_time_per_item_in_seconds");
		burnTimePerStick = conf.getDouble("burn_time_per_stick_in_seconds");
		destroyOnLeftClick = conf.getBoolean("destroy_campfire_on_leftclick");
		campfiresArePrivate = conf.getBoolean("campfires_are_private");
		forbiddenItems = conf.getStringList("forbidden_items");
		minimumY = conf.getInt("campfires_allowed_only_over_y");
		if (forbiddenItems == null) {
			forbiddenItems = new ArrayList<String>();
		}

		forbiddenRegionNames = conf.getStringList("forbidden_worldguard_regions");
	}

	/**
	 * Matching is case-insensitive against the enum name, so the default "sand" matches SAND.
	 */
	public boolean isForbidden(Material mat) {
		if (mat == null) {
			return false;
		}
		String matName = mat.toString();
		for (String next : forbiddenItems) {
			if (next.equalsIgnoreCase(matName)) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	private void registerListeners() {
		Bukkit.getPluginManager().registerEvents(this, this);
		PlayerInteractListener listener = null;
		try {
			// Picks the listener by whether PlayerInteractEvent has getHand; a missing method
			// throws NoSuchMethodException and falls back to the 1.8 listener.
			Method method = PlayerInteractEvent.class.getMethod("getHand");
			if (method != null) {
				// 1.9+
				listener = new PlayerInteractListener1_9();
			} else {
				// 1.8
				listener = new PlayerInteractListener1_8();
			}
		} catch (NoSuchMethodException | SecurityException e) {
			// 1.8
			System.out.println("1.8 on exception");
			listener = new PlayerInteractListener1_8();
		}
		Bukkit.getPluginManager().registerEvents(listener, this);
	}

	/**
	 * For "cf:7:a" the split gives ["cf","7","a"], and a linear scan of campFires returns the
	 * campfire with id 7 paired with "a". It returns null for a missing name, a wrong part count
	 * or prefix, a non-numeric id or no matching campfire.
	 */
	public Tuple<CampFire, String> getCampFire(ArmorStand as) {
		String name = as.getCustomName();
		if (name != null) {
			String[] parts = name.split(SPLITTER);
			if (parts.length == 3) {
				String prefix = parts[0];
				if (prefix.equals(AS_PREFIX)) {
					try {
						int id = Integer.parseInt(parts[1]);
						String pos = parts[2];
						Iterator<CampFire> iterator = campFireIterator();
						while (iterator.hasNext()) {
							CampFire cf = iterator.next();
							if (cf.getId() == id) {
								return new Tuple<CampFire, String>(cf, pos);
							}
						}
					} catch (Exception ex) {
						System.out.println("'Number' was not a number...");
					}
				}
			}
		}
		return null;
	}

	/**
	 * Backed by the ArrayList, so calling unsafelyRemove during iteration makes the next step of
	 * the iterator throw ConcurrentModificationException.
	 */
	public Iterator<CampFire> campFireIterator() {
		return campFires.iterator();
	}

	/**
	 * Only queues the campfire; it stays in campFires until unsafelyRemove is called for it.
	 */
	public boolean removeCampFire(CampFire cf) {
		return toRemove.add(cf);
	}

	public Set<CampFire> getToRemove() {
		return toRemove;
	}

	public void unsafelyRemove(CampFire cf) {
		campFires.remove(cf);
	}

	private void registerSerializables() {
		List<Class<? extends ConfigurationSerializable>> list = new ArrayList<Class<? extends ConfigurationSerializable>>();
		list.add(ArmorStandData.class);
		list.add(ArmorStandSchematic.class);
		list.add(RelativeArmorStandData.class);
		list.add(SerializableEulerAngle.class);

		for (Class<? extends ConfigurationSerializable> clazz : list) {
			ConfigurationSerialization.registerClass(clazz);
		}
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {
		Entity ent = e.getEntity();
		// EntityDamageByEntityEvent is a subclass and also reaches this handler; excluding it
		// leaves it to onEntityDamageByEntity, so onDamage runs once per hit.
		if (ent instanceof ArmorStand && !(e instanceof EntityDamageByEntityEvent)) {
			ArmorStand as = (ArmorStand) ent;
			Tuple<CampFire, String> tuple = getCampFire(as);
			if (tuple != null) {
				tuple.getFirst().onDamage(e, tuple.getSecond());
			}
		}
	}

	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
		Entity ent = e.getEntity();
		if (ent instanceof ArmorStand) {
			ArmorStand as = (ArmorStand) ent;
			Tuple<CampFire, String> tuple = getCampFire(as);
			if (tuple != null) {
				tuple.getFirst().onDamage(e, tuple.getSecond());
			}
		}
	}

	@EventHandler
	public void onEntityInteract(PlayerInteractAtEntityEvent e) {
		Entity ent = e.getRightClicked();
		if (ent instanceof ArmorStand) {
			ArmorStand as = (ArmorStand) ent;
			Tuple<CampFire, String> tuple = getCampFire(as);
			if (tuple != null) {
				tuple.getFirst().onInteract(e, tuple.getSecond());
			}
		}
	}

	public double getCookTimePerItem() {
		return cookTimePerItem;
	}

	public double getBurnTimePerStick() {
		return burnTimePerStick;
	}

	public boolean areCampfiresPrivate() {
		return campfiresArePrivate;
	}

	public void createCampFireAt(Player p, Location loc) {
		// The Y check comes first: with a limit of 10, a location at Y 9.5 is rejected before the
		// region check.
		if (loc.getY() < getConfig().getInt("campfires_allowed_only_over_y")) {
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("campfires_too_low")));
			return;
		} else if (worldGuardHelper.isAllowed(loc)) {
			Block block = loc.getBlock();
			if (block != null) {
				Material type = block.getType();
				// These block types occupy the clicked position, so the campfire is placed one
				// block higher; Location.add changes loc itself.
				if (type == Material.SNOW || type == Material.GRASS || type == Material.RED_ROSE || type == Material.YELLOW_FLOWER) {
					loc = loc.add(0.0D, 1.0D, 0.0D);
				}
			}
			// Increase stats
			campfiresCreated += 1L;
			CampFire cf = new CampFire(p, loc);
			campFires.add(cf);
		} else {
			p.sendMessage("§cYou cannot create campfires in this region.");
		}
	}

	public List<String> getForbiddenRegionNames() {
		return forbiddenRegionNames;
	}

	public boolean shallDestroyOnLeftClick() {
		return destroyOnLeftClick;
	}
}
