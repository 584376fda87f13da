// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;

public class ProjectileHitEvent extends EntityEvent {

	public ProjectileHitEvent(Projectile projectile) {
		super(projectile);
	}

	@Override
	public Projectile getEntity() {
		return (Projectile) entity;
	}
}
