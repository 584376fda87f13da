// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.craftbukkit.v1_8_R1.entity;

import net.minecraft.server.v1_8_R1.EntityPlayer;

public class CraftPlayer extends org.bukkit.entity.Player {
	private final EntityPlayer handle = new EntityPlayer(this);

	public CraftPlayer(String name) {
		super(name);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
