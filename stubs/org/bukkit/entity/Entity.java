// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.Event;

/** An entity; it belongs to the world of its location. */
public class Entity {
	protected UUID uniqueId = UUID.randomUUID();
	private Location location;
	private boolean valid = true;
	private String customName;

	public Entity() {
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	/** The custom name, else the kind of entity. */
	public String getName() {
		return customName != null ? customName : getClass().getSimpleName();
	}

	/** A copy of the location (null before the entity is placed in a world). */
	public Location getLocation() {
		return location == null ? null : location.clone();
	}

	public World getWorld() {
		return location == null ? null : location.getWorld();
	}

	/** Moves the entity, from one world's entities to the other's when the world changes. */
	public boolean teleport(Location to) {
		World from = getWorld();
		location = to.clone();
		World target = to.getWorld();
		if (from != target) {
			if (from != null) {
				from.removeEntity(this);
			}
			if (target != null && valid) {
				target.addEntity(this);
			}
		}
		return true;
	}

	public void remove() {
		valid = false;
		if (getWorld() != null) {
			getWorld().removeEntity(this);
		}
	}

	public boolean isValid() {
		return valid;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setCustomNameVisible(boolean visible) {
	}

	/**
	 * Ignored here; on a server false keeps the entity from falling.
	 */
	public void setGravity(boolean gravity) {
	}

	/** Fires the event on the running server (none: nothing happens) and hands it back. */
	static <E extends Event> E fire(E event) {
		// Without a server no listener is called.
		if (Bukkit.getServer() != null) {
			Bukkit.getPluginManager().callEvent(event);
		}
		return event;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" + getName() + "}";
	}
}
