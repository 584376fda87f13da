// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

/** Item pickup, as fired from 1.11 on (earlier servers fire PlayerPickupItemEvent). */
public class EntityPickupItemEvent extends EntityEvent implements Cancellable {

	private boolean cancel;
	private final Item item;
	private final int remaining;

	public EntityPickupItemEvent(LivingEntity entity, Item item, int remaining) {
		super(entity);
		this.item = item;
		this.remaining = remaining;
	}

	@Override
	public LivingEntity getEntity() {
		return (LivingEntity) entity;
	}

	public Item getItem() {
		return item;
	}

	public int getRemaining() {
		return remaining;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
