// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.inventory;

public enum InventoryType {
	/**
	 * No inventory types here, unlike Bukkit.
	 */
	;

	/** Kind of slot that was clicked. */
	public enum SlotType {
		CONTAINER
	}
}
