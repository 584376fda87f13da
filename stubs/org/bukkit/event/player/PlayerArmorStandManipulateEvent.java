// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerArmorStandManipulateEvent extends PlayerEvent implements Cancellable {

	private boolean cancel;
	private final ArmorStand clicked;

	public PlayerArmorStandManipulateEvent(Player who, ArmorStand clicked) {
		super(who);
		this.clicked = clicked;
	}

	public ArmorStand getRightClicked() {
		return clicked;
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
