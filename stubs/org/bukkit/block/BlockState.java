// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** The state kept with its block, so changes show at once; update() only confirms them. */
public class BlockState {
	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public Material getType() {
		return block.getType();
	}

	public Location getLocation() {
		return block.getLocation();
	}

	public World getWorld() {
		return block.getWorld();
	}

	public int getX() {
		return block.getX();
	}

	public int getY() {
		return block.getY();
	}

	public int getZ() {
		return block.getZ();
	}

	public boolean update() {
		return true;
	}

	public boolean update(boolean force) {
		return true;
	}
}
