// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.entity;

import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.projectiles.ProjectileSource;

public class Projectile extends Entity {
	private ProjectileSource shooter;

	public ProjectileSource getShooter() {
		return shooter;
	}

	public void setShooter(ProjectileSource shooter) {
		this.shooter = shooter;
	}

	/**
	 * Host action: the projectile lands (on target, or on a block when target is null).
	 * ProjectileHitEvent; then on a target EntityDamageByEntityEvent(this, target, 1.0) and the
	 * damage unless cancelled (a shooting player counts as the killer). The projectile is removed.
	 */
	public ProjectileHitEvent hit(Entity target) {
		ProjectileHitEvent e = fire(new ProjectileHitEvent(this));
		if (target != null) {
			if (target instanceof LivingEntity && shooter instanceof Player) {
				((LivingEntity) target).setKiller((Player) shooter);
			}
			// Damage is always 1.0 here, whatever the projectile.
			EntityDamageByEntityEvent d = fire(new EntityDamageByEntityEvent(this, target, 1.0));
			if (!d.isCancelled() && target instanceof LivingEntity && !((LivingEntity) target).isDead()) {
				((LivingEntity) target).damage(d.getDamage());
			}
		}
		remove();
		return e;
	}
}
