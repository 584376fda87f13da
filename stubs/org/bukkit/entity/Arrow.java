// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.entity;

public class Arrow extends Projectile {
	public enum PickupStatus {
		DISALLOWED
	}

	/**
	 * Ignored here, unlike Bukkit.
	 */
	public void setPickupStatus(PickupStatus status) {
	}
}
