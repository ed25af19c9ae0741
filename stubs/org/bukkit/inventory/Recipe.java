// Stand-in for Bukkit's Recipe (no Bukkit server is served here).
package org.bukkit.inventory;

public interface Recipe {
}
