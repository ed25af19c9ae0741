/*
 * Registered event handler that reads the player's held item and passes it, with the event, to the
 * shared campfire interaction logic.
 */
package org.midevia.campfire.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractListener1_8 extends PlayerInteractListener {

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {

		Player p = e.getPlayer();
		ItemStack item = p.getItemInHand();

		onInteract(e, item);

	}
}
