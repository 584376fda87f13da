// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;

public class ProjectileLaunchEvent extends EntityEvent {

	private boolean cancel;

	public ProjectileLaunchEvent(Projectile what) {
		super(what);
	}

	@Override
	public Projectile getEntity() {
		return (Projectile) entity;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
