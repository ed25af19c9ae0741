/*
 * Tests the refusals and limits around creating and using a campfire. These are permission,
 * minimum height, forbidden WorldGuard regions, snow on the block, off-hand and wrong-item clicks,
 * forbidden or uncookable items, the stick capacity, and keeping the campfire when left-click
 * destruction is off.
 */
package org.midevia.campfire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class CampFireBranchesTest extends ServerTest {

	@Test
	public void creationIsRefusedWithoutPermissionAndBelowTheMinimumHeight() throws Exception {
		enable("campfires_allowed_only_over_y: 10");
		Player noPermission = new Player("B");
		noPermission.setItemInHand(new ItemStack(Material.STICK, 1));
		right(noPermission, 0, 20, 0);
		assertEquals("\u00a7cYou don't have any permissions to create campfires.", noPermission.messages.get(0));
		Player low = player("A", Material.STICK, 1);
		right(low, 0, 5, 0);
		assertEquals("\u00a7cYou can't create any campfires because you are too low!", low.messages.get(0));
		assertTrue(stands(".").isEmpty());

		// An operator passes the permission check without campfire.create, and y 20 is above the
		// minimum of 10.
		noPermission.setOp(true);
		right(noPermission, 0, 20, 0);
		assertEquals(1, stands("t").size());
	}

	@Test
	public void creationIsRefusedInForbiddenWorldGuardRegionOnly() throws Exception {
		WorldGuardPlugin worldGuard = (WorldGuardPlugin) pm.loadPlugin("WorldGuard", WorldGuardPlugin.class.getName(), plugins.getRoot());
		pm.enablePlugin(worldGuard);
		// No config lines are written, so the default forbidden_worldguard_regions must name
		// region_name1. Block 5,64,5 lies inside it, and 25,64,5 lies only inside allowed.
		worldGuard.getRegionManager(world).addRegion(new ProtectedRegion("region_name1", 0, 0, 0, 10, 100, 10));
		worldGuard.getRegionManager(world).addRegion(new ProtectedRegion("allowed", 20, 0, 0, 30, 100, 10));
		enable();
		Player p = player("A", Material.STICK, 2);
		right(p, 5, 64, 5);
		assertEquals("\u00a7cYou cannot create campfires in this region.", p.messages.get(0));
		assertTrue(stands(".").isEmpty());
		right(p, 25, 64, 5);
		assertEquals(1, stands("t").size());
	}

	@Test
	public void snowAboveTheClickedBlockLiftsTheCampfire() throws Exception {
		enable();
		// Without snow the spot stands at the clicked block's y plus 0.7 (64.7). The snow layer
		// above moves it up one block, to 65.7.
		world.getBlockAt(0, 65, 0).setType(Material.SNOW);
		right(player("A", Material.STICK, 1), 0, 64, 0);
		assertEquals(65.7, spot().getLocation().getY(), 1e-9);
	}

	@Test
	public void leftClickOffHandOrNoStickCreatesNothing() throws Exception {
		enable();
		Player p = player("A", Material.STICK, 3);
		click(p, Action.LEFT_CLICK_BLOCK, 0, 64, 0);
		// Built directly because click sends every event with the main hand; this one is for the
		// off hand.
		pm.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, p.getItemInHand(), world.getBlockAt(0, 64, 0), EquipmentSlot.OFF_HAND));
		p.setItemInHand(new ItemStack(Material.DIRT, 3));
		right(p, 0, 64, 0);
		assertTrue(stands(".").isEmpty());
		assertEquals(3, p.getItemInHand().getAmount());
	}

	@Test
	public void forbiddenOrUncookableItemIsNotPutOnTheSpot() throws Exception {
		enable();
		Player p = player("A", Material.STICK, 1);
		right(p, 0, 64, 0);
		// Sand has a furnace recipe, so its refusal comes from the default forbidden_items list
		// and not from the recipe check.
		p.setItemInHand(new ItemStack(Material.SAND, 2));
		right(p, 0, 64, 0);
		assertEquals("\u00a7cYou cannot smelt this item!", p.messages.get(0));
		// Dirt has no furnace recipe. It is refused without a message, so the list still holds one
		// message and the hand keeps 2.
		p.setItemInHand(new ItemStack(Material.DIRT, 2));
		right(p, 0, 64, 0);
		assertNull(spot().getHelmet());
		assertEquals(2, p.getItemInHand().getAmount());
		assertEquals(1, p.messages.size());
	}

	@Test
	public void noStickIsTakenOnceTheCapacityIsReached() throws Exception {
		enable();
		Player p = player("A", Material.STICK, 6);
		// Six sticks over five clicks: one creates the campfire, three more fill it to the
		// capacity of 4, and the fifth takes none, leaving 6 - 4 = 2.
		for (int i = 0; i < 5; i++) {
			right(p, 0, 64, 0);
		}
		assertEquals(4, stands("s").size());
		assertEquals(2, p.getItemInHand().getAmount());
	}

	@Test
	public void withoutDestroyOnLeftClickHitsAndLeftClicksKeepTheCampfire() throws Exception {
		enable("destroy_campfire_on_leftclick: false");
		Player p = player("A", Material.STICK, 1);
		right(p, 0, 64, 0);
		// The hit is still cancelled, but with destroy_campfire_on_leftclick false neither it nor
		// the left click on the block removes a stand.
		assertTrue(hit(p, spot()).isCancelled());
		click(p, Action.LEFT_CLICK_BLOCK, 0, 64, 0);
		assertEquals(1, stands("t").size());
		assertEquals(1, stands("s").size());
	}
}
