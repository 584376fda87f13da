// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {

	private boolean cancel;
	private final Action action;
	private final ItemStack item;
	private final Block blockClicked;

	public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock) {
		super(who);
		this.action = action;
		this.item = item;
		this.blockClicked = clickedBlock;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}

	public boolean hasItem() {
		return item != null;
	}

	public Block getClickedBlock() {
		return blockClicked;
	}

	public boolean hasBlock() {
		return blockClicked != null;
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
