// Stand-in for Bukkit's FurnaceRecipe (no Bukkit server is served here): one input type smelts into a result.
package org.bukkit.inventory;

import org.bukkit.Material;

public class FurnaceRecipe implements Recipe {
	private final ItemStack result;
	private final ItemStack input;

	public FurnaceRecipe(ItemStack result, Material source) {
		this.result = result;
		this.input = new ItemStack(source);
	}

	public ItemStack getInput() {
		return input.clone();
	}

	public ItemStack getResult() {
		return result.clone();
	}
}
