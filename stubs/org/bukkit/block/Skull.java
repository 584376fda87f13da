// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.block;

public class Skull extends BlockState {
	private String owner;

	public String getOwner() {
		return owner;
	}

	public boolean setOwner(String name) {
		owner = name;
		return true;
	}
}
