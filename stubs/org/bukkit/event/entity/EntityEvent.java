// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public abstract class EntityEvent extends Event {

	protected Entity entity;

	public EntityEvent(Entity what) {
		this.entity = what;
	}

	public Entity getEntity() {
		return entity;
	}
}
