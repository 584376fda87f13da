// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** A player wrote a sign; unless cancelled, the (possibly changed) lines go on the sign. */
public class SignChangeEvent extends BlockEvent {

	private boolean cancel;
	private final Player player;
	private final String[] lines;

	public SignChangeEvent(Block theBlock, Player thePlayer, String[] theLines) {
		super(theBlock);
		this.player = thePlayer;
		this.lines = theLines;
	}

	public Player getPlayer() {
		return player;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
