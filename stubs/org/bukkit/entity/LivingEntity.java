// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

/** Health 20; damage to zero kills: EntityDeathEvent, then what is left of the drops drops. */
public class LivingEntity extends Entity {
	private double health = 20;
	private double maxHealth = 20;
	private boolean dead;
	private Player killer;

	public double getHealth() {
		return health;
	}

	/** Setting 0 kills, as damage does. */
	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
		}
		this.health = health;
		if (health == 0 && !dead) {
			die();
		}
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void damage(double amount) {
		if (dead) {
			return;
		}
		// No EntityDamageEvent is fired here, unlike Bukkit's damage.
		health = Math.max(0, health - amount);
		if (health == 0) {
			die();
		}
	}

	public boolean isDead() {
		return dead;
	}

	@Override
	public boolean isValid() {
		return super.isValid() && !dead;
	}

	/** The last player who hit this entity. */
	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public void setRemoveWhenFarAway(boolean remove) {
	}

	protected void setDead(boolean dead) {
		this.dead = dead;
	}

	/** What this entity drops on death (its inventory, for a player, which is emptied). */
	protected List<ItemStack> takeDrops() {
		return new ArrayList<ItemStack>();
	}

	/** Death: the event with the drops, then what is left of them drops where it died. */
	protected void die() {
		dead = true;
		health = 0;
		Location at = getLocation();
		List<ItemStack> drops = takeDrops();
		// A player gets a plain EntityDeathEvent here, not Bukkit's PlayerDeathEvent.
		fire(new EntityDeathEvent(this, drops));
		if (at != null && at.getWorld() != null) {
			for (ItemStack s : drops) {
				if (s != null) {
					at.getWorld().dropItem(at, s);
				}
			}
		}
		if (!(this instanceof Player)) {
			remove();
		}
	}
}
