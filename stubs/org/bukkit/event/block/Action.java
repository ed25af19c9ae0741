// Stand-in for Bukkit's Action (no Bukkit server is served here).
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
