package org.midevia.campfire.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Passes only main-hand interactions on to the inherited onInteract, with the event's item.
 */
public class PlayerInteractListener1_9 extends PlayerInteractListener {

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		// A two-hand server fires the event once per hand; only the main hand acts, so one click
		// does not act twice.
		if (e.getHand() == EquipmentSlot.HAND) {
			onInteract(e, e.getItem());
		}
	}
}
