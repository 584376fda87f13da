// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public abstract class BlockEvent extends Event {

	protected Block block;

	public BlockEvent(Block theBlock) {
		this.block = theBlock;
	}

	public final Block getBlock() {
		return block;
	}
}
