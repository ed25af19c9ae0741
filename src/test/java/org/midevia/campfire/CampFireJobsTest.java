package org.midevia.campfire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.junit.Test;

public class CampFireJobsTest extends ServerTest {

	private EntityDamageByEntityEvent hit(Player p, ArmorStand as) {
		return pm.callEvent(new EntityDamageByEntityEvent(p, as, DamageCause.ENTITY_ATTACK));
	}

	@Test
	public void privateCampfireIsUsedAndDestroyedOnlyByItsCreator() throws Exception {
		enable("campfires_are_private: true");
		Player owner = player("A", Material.STICK, 1);
		right(owner, 0, 64, 0);
		Player other = player("B", Material.STICK, 1);
		right(other, 0, 64, 0);
		assertTrue(hit(other, stands("s").get(0)).isCancelled());

		assertEquals(1, stands("s").size());
		assertEquals(1, stands("t").size());
		assertEquals(1, other.getItemInHand().getAmount());
		assertEquals("\u00a7cYou are not allowed to use someone else's campfire!", other.messages.get(0));
		hit(owner, spot());
		assertTrue(stands("").isEmpty());
	}
}
