/*
 * Checks that an ArmorStandSchematic generated around an origin keeps only the nearby stands with
 * their helmet and head pose. It also checks that the schematic survives a YAML save and load,
 * both as the whole object read from a file and as its data list read from a stream, and that it
 * rebuilds the stands at a new origin with the same offsets.
 */
package org.midevia.campfire;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;
import org.junit.Test;
import org.midevia.campfire.armorstands.ArmorStandSchematic;

public class ArmorStandSchematicTest extends ServerTest {

	@Test
	public void generatedSchematicIsStoredLoadedAndCreatedAtAnotherOrigin() throws Exception {
		enable();
		spawnStand("a", 10, 64, 10).setHelmet(new ItemStack(Material.STICK));
		spawnStand("b", 11, 65, 10).setHeadPose(new EulerAngle(0.5, 0, 0));
		spawnStand("far", 20, 64, 10);
		// With 2 as the second argument, a and b (each at most one block off) are kept and far,
		// ten blocks away, is not, as the count of two in assertCreated shows.
		ArmorStandSchematic schem = ArmorStandSchematic.generate(new Location(world, 10, 64, 10), 2);

		File file = new File(dataFolder, "schem.yml");
		YamlConfiguration conf = new YamlConfiguration();
		conf.set("schem", schem);
		conf.save(file);
		world.getEntities().forEach(Entity::remove);
		ArmorStandSchematic.loadFrom(file).create(new Location(world, 0, 70, 0));
		assertCreated();

		conf = new YamlConfiguration();
		conf.set("datas", schem.getDatas());
		conf.save(file);
		world.getEntities().forEach(Entity::remove);
		try (InputStream in = new FileInputStream(file)) {
			ArmorStandSchematic.loadFrom(in).create(new Location(world, 0, 70, 0));
		}
		assertCreated();
	}

	private void assertCreated() {
		List<Entity> created = world.getEntities();
		assertEquals(2, created.size());
		// Assumes the schematic creates a before b, since the world lists entities in spawn order.
		ArmorStand a = (ArmorStand) created.get(0);
		ArmorStand b = (ArmorStand) created.get(1);
		assertEquals(Material.STICK, a.getHelmet().getType());
		// Offsets are kept: a sat on the old origin and lands at y 70, and b, one block east and
		// one up, lands at x 1 and y 71.
		assertEquals(70, a.getLocation().getY(), 1e-9);
		assertEquals(1, b.getLocation().getX(), 1e-9);
		assertEquals(71, b.getLocation().getY(), 1e-9);
		assertEquals(0.5, b.getHeadPose().getX(), 1e-9);
	}
}
