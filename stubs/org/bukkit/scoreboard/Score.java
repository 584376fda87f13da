// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.scoreboard;

public class Score {
	private final String entry;
	private int score;
	private boolean set;

	Score(String entry) {
		this.entry = entry;
	}

	public String getEntry() {
		return entry;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
		set = true;
	}

	public boolean isScoreSet() {
		return set;
	}
}
