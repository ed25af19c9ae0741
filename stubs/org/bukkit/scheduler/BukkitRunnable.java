// Stand-in for Bukkit's BukkitRunnable (no Bukkit server is served here): Bukkit.tick runs it.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	/** Runs after delay ticks, then every period ticks. */
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		Bukkit.runTaskTimer(plugin, this, delay, period);
	}
}
