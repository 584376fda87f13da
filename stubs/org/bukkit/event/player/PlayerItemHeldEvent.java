// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerItemHeldEvent extends PlayerEvent implements Cancellable {

	private boolean cancel;
	private final int previous;
	private final int current;

	public PlayerItemHeldEvent(Player player, int previous, int current) {
		super(player);
		this.previous = previous;
		this.current = current;
	}

	public int getPreviousSlot() {
		return previous;
	}

	public int getNewSlot() {
		return current;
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
