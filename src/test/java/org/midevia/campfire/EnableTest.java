/*
 * Tests plugin start-up. Default config keys are written next to the given ones, the schematic
 * file and stick capacity are set up, and leftover campfire stands are removed while other stands
 * stay. The created count is kept across restarts and starts at zero when it cannot be read.
 */
package org.midevia.campfire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.junit.Test;
import org.midevia.campfire.armorstands.CampFire;

public class EnableTest extends ServerTest {

	@Test
	public void enableWritesDefaultsLoadsSchematicAndRemovesLeftoverStands() throws Exception {
		// cf:7:t has the campfire name form, so it counts as a leftover; guard does not.
		ArmorStand leftover = spawnStand("cf:7:t", 0, 65, 0);
		ArmorStand guard = spawnStand("guard", 1, 65, 0);
		enable("cook_time_per_item_in_seconds: 2.5");

		YamlConfiguration conf = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		for (String key : Arrays.asList("burn_time_per_stick_in_seconds", "destroy_campfire_on_leftclick",
				"campfires_are_private", "item_is_forbidden", "not_allowed_to_use_others_campfire",
				"not_allowed_to_create_campfire", "campfires_allowed_only_over_y", "campfires_too_low",
				"forbidden_items", "forbidden_worldguard_regions")) {
			assertTrue(key, conf.isSet(key));
		}
		// A value given in config.yml is kept and not replaced by its default.
		assertEquals(2.5, conf.getDouble("cook_time_per_item_in_seconds"), 0);
		assertTrue(new File(dataFolder, "as_schematic.yml").isFile());
		assertEquals(4, CampFire.maxSticks);
		assertTrue(leftover.isDead());
		assertTrue(world.getEntities().contains(guard));
	}

	@Test
	public void createdCountGoesOnAcrossRestartsAndUnreadableCountStartsAtZero() throws Exception {
		enable();
		right(player("A", Material.STICK, 2), 0, 64, 0);
		right(player("B", Material.STICK, 1), 5, 64, 0);
		// Two campfires were created before the restart, so the count read back after it is 2.
		assertTrue(chartAfter(this::restart).contains("campfires_created: 2"));

		pm.disablePlugin(plugin);
		Files.write(new File(dataFolder, "data.yml").toPath(), Arrays.asList("cr: 'not,a,number'"));
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		// Standard error is captured to check the logged message without printing it.
		System.setErr(new PrintStream(errors, true));
		try {
			// Set to null so that restart does not disable the plugin that was already disabled
			// above.
			plugin = null;
			assertTrue(chartAfter(this::restart).contains("campfires_created: 0"));
		} finally {
			System.setErr(err);
		}
		assertTrue(errors.toString().contains("Something went terribly wrong while reading the data."));
	}

	private interface Step {
		void run() throws Exception;
	}

	/** What the step prints on standard output, where the metrics stand-in reports its chart. */
	private static String chartAfter(Step step) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			step.run();
		} finally {
			// Restored in finally so that a failing step does not leave standard output captured.
			System.setOut(out);
		}
		return printed.toString();
	}
}
