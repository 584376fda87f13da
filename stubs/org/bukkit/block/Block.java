// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** One block of a world; the world hands out the same object for the same place. */
public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;
	private BlockState state;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	/** A new type drops the kept state (sign text, skull owner). */
	public void setType(Material type) {
		if (type != this.type) {
			state = null;
		}
		this.type = type;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face.getModX(), face.getModY(), face.getModZ());
	}

	public Block getRelative(int dx, int dy, int dz) {
		return world.getBlockAt(x + dx, y + dy, z + dz);
	}

	/** The block's own state, kept with it: a Sign for signs, a Skull for skulls. */
	public BlockState getState() {
		// Gives the one kept object each call; Bukkit makes a new snapshot every time.
		if (state == null) {
			if (type == Material.SIGN_POST) {
				state = new Sign();
			} else if (type == Material.SKULL) {
				state = new Skull();
			} else {
				state = new BlockState();
			}
		}
		return state;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Block)) {
			return false;
		}
		Block b = (Block) o;
		return b.world == world && b.x == x && b.y == y && b.z == z;
	}

	@Override
	public int hashCode() {
		return ((world == null ? 0 : world.getName().hashCode()) * 31 + x) * 961 + y * 31 + z;
	}

	@Override
	public String toString() {
		return "Block{" + (world == null ? null : world.getName()) + "," + x + "," + y + "," + z + "," + type + "}";
	}
}
