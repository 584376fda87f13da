// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/**
 * Unlike Bukkit's, this one cannot be cancelled.
 */
public class PlayerInteractEvent extends PlayerEvent {

	private final Action action;
	private final Block blockClicked;

	public PlayerInteractEvent(Player who, Action action, Block clickedBlock) {
		super(who);
		this.action = action;
		this.blockClicked = clickedBlock;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return blockClicked;
	}
}
