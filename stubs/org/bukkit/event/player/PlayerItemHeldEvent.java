// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerItemHeldEvent extends PlayerEvent {

	private final int current;

	public PlayerItemHeldEvent(Player player, int current) {
		super(player);
		this.current = current;
	}

	public int getNewSlot() {
		return current;
	}
}
