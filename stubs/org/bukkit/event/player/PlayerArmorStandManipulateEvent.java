// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerArmorStandManipulateEvent extends PlayerEvent {

	private boolean cancel;

	public PlayerArmorStandManipulateEvent(Player who) {
		super(who);
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
