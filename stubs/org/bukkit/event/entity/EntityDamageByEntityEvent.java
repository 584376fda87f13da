// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Damage dealt by an entity: a melee hit (the player) or a projectile hit (the projectile). */
public class EntityDamageByEntityEvent extends EntityDamageEvent {

	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee, double damage) {
		super(damagee, damage);
		this.damager = damager;
	}

	public Entity getDamager() {
		return damager;
	}
}
