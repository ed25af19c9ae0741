/*
 * Tests the main campfire jobs through simulated clicks and real-time ticks. These are creating a
 * campfire from a stick, adding fuel, cooking an item that has a furnace recipe and dropping the
 * result, burning the sticks until the campfire is removed, destroying it by left click or hit,
 * and private campfires.
 */
package org.midevia.campfire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class CampFireJobsTest extends ServerTest {

	@Test
	public void rightClickWithStickCreatesCampfireOnTopOfBlock() throws Exception {
		enable();
		Player p = player("A", Material.STICK, 2);
		right(p, 3, 64, 3);

		ArmorStand spot = spot();
		// Stand names have the form cf:<id>:<part>; the middle field is the id that every part of
		// one campfire shares.
		String id = spot.getCustomName().split(":")[1];
		// The spot is centred on the clicked block's x and set 0.7 above its y: block 3 gives 3.5,
		// and block 64 gives 64.7.
		assertEquals(3.5, spot.getLocation().getX(), 1e-9);
		assertEquals(64.7, spot.getLocation().getY(), 1e-9);
		assertEquals("cf:" + id + ":f", stands("f").get(0).getCustomName());
		assertTrue(stands("f").get(0).getFireTicks() > 0);
		assertEquals(1, stands("s").size());
		assertEquals("cf:" + id + ":s", stands("s").get(0).getCustomName());
		assertEquals(Material.STICK, stands("s").get(0).getHelmet().getType());
		// Creating the campfire takes one of the two sticks.
		assertEquals(1, p.getItemInHand().getAmount());
	}

	@Test
	public void clickingBlockOrStandWithSticksAddsFuel() throws Exception {
		enable();
		Player p = player("A", Material.STICK, 5);
		right(p, 0, 64, 0);
		right(p, 0, 64, 0);
		// Five sticks: creating, clicking the block and using the spot stand each take one, giving
		// three stick stands and 2 left.
		pm.callEvent(new PlayerInteractAtEntityEvent(p, spot()));
		assertEquals(3, stands("s").size());
		assertEquals(2, p.getItemInHand().getAmount());
	}

	@Test
	public void itemWithFurnaceRecipeIsCookedThenDroppedOnNextClick() throws Exception {
		enable("cook_time_per_item_in_seconds: 0.2");
		Player p = player("A", Material.STICK, 1);
		right(p, 0, 64, 0);
		p.setItemInHand(new ItemStack(Material.PORK, 2));
		right(p, 0, 64, 0);
		assertEquals(Material.PORK, spot().getHelmet().getType());
		assertEquals(1, p.getItemInHand().getAmount());

		// Twice the configured cook time of 0.2 s, so the real-time ticking has room to finish.
		run(0.4);
		assertEquals(Material.GRILLED_PORK, spot().getHelmet().getType());
		// The cooked item is dropped at the campfire, not given back, so the hand still holds 1
		// pork.
		right(p, 0, 64, 0);
		assertNull(spot().getHelmet());
		Item drop = world.drops.get(0);
		assertEquals(Material.GRILLED_PORK, drop.getItemStack().getType());
		assertEquals(1, p.getItemInHand().getAmount());
	}

	@Test
	public void sticksBurnNewestFirstThenCampfireIsRemovedAndDrops() throws Exception {
		enable("burn_time_per_stick_in_seconds: 0.5");
		Player p = player("A", Material.STICK, 2);
		right(p, 0, 64, 0);
		ArmorStand first = stands("s").get(0);
		right(p, 0, 64, 0);
		p.setItemInHand(new ItemStack(Material.PORK, 1));
		right(p, 0, 64, 0);

		// After 0.75 s, one stick's 0.5 s has passed. The stick left is the one placed first, so
		// the newest burns first.
		run(0.75);
		assertEquals(1, stands("s").size());
		assertEquals(first, stands("s").get(0));
		// By 1.75 s both sticks are burnt: every stand is gone and the pork drops still raw.
		run(1.0);
		assertTrue(stands(".").isEmpty());
		assertEquals(Material.PORK, world.drops.get(0).getItemStack().getType());
	}

	@Test
	public void leftClickOnBlockOrHitOnStandDestroysCampfire() throws Exception {
		enable();
		Player p = player("A", Material.STICK, 2);
		right(p, 0, 64, 0);
		p.setItemInHand(new ItemStack(Material.RAW_BEEF, 1));
		right(p, 0, 64, 0);
		click(p, Action.LEFT_CLICK_BLOCK, 0, 64, 0);
		assertTrue(stands(".").isEmpty());
		assertEquals(Material.RAW_BEEF, world.drops.get(0).getItemStack().getType());

		p.setItemInHand(new ItemStack(Material.STICK, 1));
		right(p, 5, 64, 0);
		// Hitting any part, here the fire stand, removes the whole campfire, and the damage event
		// is cancelled.
		assertTrue(hit(p, stands("f").get(0)).isCancelled());
		assertTrue(stands(".").isEmpty());
	}

	@Test
	public void privateCampfireIsUsedAndDestroyedOnlyByItsCreator() throws Exception {
		enable("campfires_are_private: true");
		Player owner = player("A", Material.STICK, 1);
		right(owner, 0, 64, 0);
		Player other = player("B", Material.STICK, 1);
		// B's click on A's private campfire adds no stick and takes none from B; the click and the
		// hit each send B the refusal.
		right(other, 0, 64, 0);
		assertTrue(hit(other, stands("s").get(0)).isCancelled());

		assertEquals(1, stands("s").size());
		assertEquals(1, stands("t").size());
		assertEquals(1, other.getItemInHand().getAmount());
		String refused = "\u00a7cYou are not allowed to use someone else's campfire!";
		assertEquals(Arrays.asList(refused, refused), other.messages);
		hit(owner, spot());
		assertTrue(stands(".").isEmpty());
	}
}
