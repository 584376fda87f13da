// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines = { "", "", "", "" };

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public String[] getLines() {
		return lines.clone();
	}
}
