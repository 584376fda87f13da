// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** A dropped item stack. */
public class Item extends Entity {
	private ItemStack stack;

	public ItemStack getItemStack() {
		// Null until set here.
		return stack;
	}

	public void setItemStack(ItemStack stack) {
		this.stack = stack;
	}
}
