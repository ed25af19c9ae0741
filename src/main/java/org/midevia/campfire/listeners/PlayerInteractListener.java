package org.midevia.campfire.listeners;

import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.midevia.campfire.CampFireCore;
import org.midevia.campfire.armorstands.CampFire;
import org.midevia.util.Util;

/**
 * This Class is a skeleton for the Listeners used to listen to all kinds of
 * PlayerInteractions. Subclasses register the actual event handler and pass
 * the item the player is holding to the interact method.
 */
public abstract class PlayerInteractListener implements Listener {

	/**
	 * Only block clicks with a non-null clicked block are handled; air clicks are ignored.
	 */
	public void onInteract(PlayerInteractEvent e, ItemStack item) {

		Player p = e.getPlayer();
		Action act = e.getAction();

		if (act == Action.RIGHT_CLICK_BLOCK || act == Action.LEFT_CLICK_BLOCK) {

			Block bl = e.getClickedBlock();

			if (bl != null) {

				Location loc = bl.getLocation();

				// campfires are matched by their block location string
				String blockLoc = Util.locationToBlockString(loc);

				Iterator<CampFire> cfs = CampFireCore.instance
						.campFireIterator();
				while (cfs.hasNext()) {
					CampFire cf = cfs.next();
					// A click on a block already used by a campfire goes to that campfire only, so
					// holding a stick there never creates a second one.
					if (blockLoc.equals(cf.getBlockLocation())) {
						cf.onBlockInteract(e, p, null);
						return;
					}
				}

				// Only a stick in hand starts creation; any other item or an empty hand does
				// nothing.
				if (item != null && item.getType() == Material.STICK) {

					//Check if the player is allowed to create campfires
					if (!p.hasPermission("campfire.create") && !p.isOp()) {
						p
						.sendMessage(Util
								.translate(CampFireCore.instance.getConfig()
										.getString(
												"not_allowed_to_create_campfire")));
						return;
					}
					// the player wants to create a campfire
					// only a right click creates one
					if (act == Action.LEFT_CLICK_BLOCK) {
						return;
					}
					// place the campfire centered on top of the clicked block
					loc.add(0.5, 1, 0.5);
					// the player interacted with a block which isn't used by a
					// campfire yet and is holding a stick
					CampFireCore.instance.createCampFireAt(p, loc);
				}

			}
		}

	}
}
