// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.block;

public enum BlockFace {
	/**
	 * Only DOWN here; Bukkit also has the other faces.
	 */
	DOWN(0, -1, 0);

	private final int modX;
	private final int modY;
	private final int modZ;

	BlockFace(int modX, int modY, int modZ) {
		this.modX = modX;
		this.modY = modY;
		this.modZ = modZ;
	}

	public int getModX() {
		return modX;
	}

	public int getModY() {
		return modY;
	}

	public int getModZ() {
		return modZ;
	}
}
