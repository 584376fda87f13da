// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** Item pickup by a player, as fired before 1.11 (later servers fire EntityPickupItemEvent). */
public class PlayerPickupItemEvent extends PlayerEvent implements Cancellable {

	private boolean cancel;
	private final Item item;
	private final int remaining;

	public PlayerPickupItemEvent(Player player, Item item, int remaining) {
		super(player);
		this.item = item;
		this.remaining = remaining;
	}

	public Item getItem() {
		return item;
	}

	public int getRemaining() {
		return remaining;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
