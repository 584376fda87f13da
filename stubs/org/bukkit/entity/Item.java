// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** A dropped item stack. */
public class Item extends Entity {
	private ItemStack stack;
	private int pickupDelay;

	public Item() {
	}

	public Item(ItemStack stack) {
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public void setItemStack(ItemStack stack) {
		this.stack = stack;
	}

	public int getPickupDelay() {
		return pickupDelay;
	}

	public void setPickupDelay(int delay) {
		pickupDelay = delay;
	}
}
