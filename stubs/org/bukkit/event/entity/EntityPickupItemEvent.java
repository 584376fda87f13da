// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;

/** Item pickup, as fired from 1.11 on (earlier servers fire PlayerPickupItemEvent). */
public class EntityPickupItemEvent extends EntityEvent {

	/**
	 * Not cancellable here, unlike Bukkit.
	 */
	private final Item item;

	public EntityPickupItemEvent(LivingEntity entity, Item item) {
		super(entity);
		this.item = item;
	}

	@Override
	public LivingEntity getEntity() {
		return (LivingEntity) entity;
	}

	public Item getItem() {
		return item;
	}
}
