// Stand-in for Bukkit's Plugin (no Bukkit server is served here).
package org.bukkit.plugin;

public interface Plugin {
}
