// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.scoreboard;

public class ScoreboardManager {
	private final Scoreboard main = new Scoreboard();

	public Scoreboard getMainScoreboard() {
		return main;
	}

	public Scoreboard getNewScoreboard() {
		return new Scoreboard();
	}
}
