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
}
