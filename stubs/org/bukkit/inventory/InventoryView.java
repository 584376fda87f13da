// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** An open inventory: raw slots 0..top size-1 are the top inventory, the player's 36 slots follow. */
public class InventoryView {
	private final Inventory top;
	private final Inventory bottom;
	private final HumanEntity player;

	public InventoryView(Inventory top, Inventory bottom, HumanEntity player) {
		this.top = top;
		this.bottom = bottom;
		this.player = player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public Inventory getBottomInventory() {
		return bottom;
	}

	public HumanEntity getPlayer() {
		return player;
	}

	public String getTitle() {
		return top.getTitle();
	}

	/** The slot index inside its own inventory; the player's main rows come before the hotbar. */
	public int convertSlot(int rawSlot) {
		if (rawSlot < top.getSize()) {
			return rawSlot;
		}
		int slot = rawSlot - top.getSize();
		return slot >= 27 ? slot - 27 : slot + 9;
	}

	public Inventory getInventory(int rawSlot) {
		if (rawSlot < 0) {
			return null;
		}
		return rawSlot < top.getSize() ? top : bottom;
	}

	public ItemStack getItem(int rawSlot) {
		Inventory inv = getInventory(rawSlot);
		return inv == null ? null : inv.getItem(convertSlot(rawSlot));
	}

	public void setItem(int rawSlot, ItemStack item) {
		Inventory inv = getInventory(rawSlot);
		if (inv != null) {
			inv.setItem(convertSlot(rawSlot), item);
		}
	}

	public int countSlots() {
		return top.getSize() + bottom.getSize();
	}
}
