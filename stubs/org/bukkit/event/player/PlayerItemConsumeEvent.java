// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's, this one cannot be cancelled.
 */
public class PlayerItemConsumeEvent extends PlayerEvent {

	private ItemStack item;

	public PlayerItemConsumeEvent(Player player, ItemStack item) {
		super(player);
		this.item = item;
	}

	/** A copy: changing it changes nothing that is consumed. */
	public ItemStack getItem() {
		return item.clone();
	}
}
