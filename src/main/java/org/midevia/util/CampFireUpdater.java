/*
 * Repeating task that first removes campfires queued for removal, then advances each remaining
 * campfire by the real seconds since the previous run and destroys any that stopped burning.
 */
package org.midevia.util;

import java.util.Iterator;
import java.util.Set;

import org.bukkit.scheduler.BukkitRunnable;
import org.midevia.campfire.CampFireCore;
import org.midevia.campfire.armorstands.CampFire;

public class CampFireUpdater extends BukkitRunnable {

	private long lastTick;

	public CampFireUpdater() {
		lastTick = System.currentTimeMillis();
	}

	@Override
	public void run() {

		long current = System.currentTimeMillis();
		// Milliseconds become seconds, e.g. 50 ms between runs gives 0.05.
		double elapsed = (current - lastTick) / 1000D;

		// destroy the CampFires which are to be removed first
		Set<CampFire> remove = CampFireCore.instance.getToRemove();
		for (CampFire cf : remove) {
			CampFireCore.instance.unsafelyRemove(cf);
		}
		remove.clear();

		Iterator<CampFire> fires = CampFireCore.instance.campFireIterator();

		while (fires.hasNext()) {
			CampFire fire = fires.next();

			fire.update(elapsed);

			if (!fire.isBurning()) {
				fire.destroy();
			}
		}

		// Set to this run's start time, so the next run measures from here.
		lastTick = current;
	}
}
