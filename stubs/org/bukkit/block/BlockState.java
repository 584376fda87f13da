// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.block;

/** The state kept with its block, so changes show at once; update() only confirms them. */
public class BlockState {

	public boolean update() {
		return true;
	}
}
