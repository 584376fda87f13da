// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {

	private boolean cancel;
	private double damage;

	public EntityDamageEvent(Entity damagee, double damage) {
		super(damagee);
		this.damage = damage;
	}

	/**
	 * No setDamage here, unlike Bukkit.
	 */
	public double getDamage() {
		return damage;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
