// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {

	private Location respawnLocation;

	public PlayerRespawnEvent(Player respawnPlayer, Location respawnLocation) {
		super(respawnPlayer);
		this.respawnLocation = respawnLocation;
	}

	public Location getRespawnLocation() {
		return respawnLocation;
	}

	public void setRespawnLocation(Location respawnLocation) {
		if (respawnLocation == null) {
			throw new IllegalArgumentException("Respawn location can not be null");
		}
		this.respawnLocation = respawnLocation;
	}
}
