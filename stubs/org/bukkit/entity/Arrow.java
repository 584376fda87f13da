// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.entity;

public class Arrow extends Projectile {
	public enum PickupStatus {
		DISALLOWED, ALLOWED, CREATIVE_ONLY
	}

	private PickupStatus pickupStatus = PickupStatus.ALLOWED;

	public PickupStatus getPickupStatus() {
		return pickupStatus;
	}

	public void setPickupStatus(PickupStatus status) {
		pickupStatus = status;
	}
}
