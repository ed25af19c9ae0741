// Stand-in for Bukkit's Listener (no Bukkit server is served here).
package org.bukkit.event;

public interface Listener {
}
