// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

/** A living entity died; what is left in the drops list drops to the ground. */
public class EntityDeathEvent extends EntityEvent {

	private final List<ItemStack> drops;

	public EntityDeathEvent(LivingEntity entity, List<ItemStack> drops) {
		super(entity);
		this.drops = drops;
	}

	@Override
	public LivingEntity getEntity() {
		return (LivingEntity) entity;
	}

	public List<ItemStack> getDrops() {
		return drops;
	}
}
