// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.scoreboard;

public enum NameTagVisibility {
	/**
	 * Bukkit has further values.
	 */
	NEVER
}
