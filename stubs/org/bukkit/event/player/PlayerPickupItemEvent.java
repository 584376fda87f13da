// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

/** Item pickup by a player, as fired before 1.11 (later servers fire EntityPickupItemEvent). */
public class PlayerPickupItemEvent extends PlayerEvent {

	private final Item item;

	public PlayerPickupItemEvent(Player player, Item item) {
		super(player);
		this.item = item;
	}

	public Item getItem() {
		return item;
	}
}
