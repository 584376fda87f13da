// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.inventory;

import org.bukkit.Material;

/** 36 slots: 0-8 the hotbar, 9-35 the rest. */
public class PlayerInventory extends Inventory {
	private int heldSlot;

	public PlayerInventory() {
		// Bukkit's also has armour and off-hand slots.
		super(36, "container.inventory");
	}

	/** The held stack, or an AIR stack when the hand is empty. */
	public ItemStack getItemInMainHand() {
		ItemStack s = getItem(heldSlot);
		return s == null ? new ItemStack(Material.AIR) : s;
	}

	public void setItemInMainHand(ItemStack item) {
		setItem(heldSlot, item);
	}

	public int getHeldItemSlot() {
		return heldSlot;
	}

	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot > 8) {
			throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
		}
		heldSlot = slot;
	}
}
