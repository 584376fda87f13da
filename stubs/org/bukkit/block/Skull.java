// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.block;

import org.bukkit.OfflinePlayer;

public class Skull extends BlockState {
	private String owner;
	private OfflinePlayer owningPlayer;

	public Skull(Block block) {
		super(block);
	}

	public boolean hasOwner() {
		return owner != null;
	}

	public String getOwner() {
		return owner;
	}

	public boolean setOwner(String name) {
		owner = name;
		owningPlayer = null;
		return true;
	}

	public OfflinePlayer getOwningPlayer() {
		return owningPlayer;
	}

	public void setOwningPlayer(OfflinePlayer player) {
		owningPlayer = player;
		owner = player == null ? null : player.getName();
	}
}
