// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Objective {
	private final Scoreboard scoreboard;
	private String displayName;
	private DisplaySlot displaySlot;
	private final Map<String, Score> scores = new LinkedHashMap<String, Score>();

	Objective(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public String getDisplayName() {
		// This is null until set; Bukkit starts with the objective's name.
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public DisplaySlot getDisplaySlot() {
		return displaySlot;
	}

	/** Takes the slot over from another objective of the scoreboard. */
	public void setDisplaySlot(DisplaySlot slot) {
		Objective other = scoreboard.getObjective(slot);
		if (other != null && other != this) {
			other.displaySlot = null;
		}
		displaySlot = slot;
	}

	public Score getScore(String entry) {
		Score s = scores.get(entry);
		if (s == null) {
			s = new Score(entry);
			scores.put(entry, s);
		}
		return s;
	}

	List<Score> getSetScores() {
		List<Score> list = new ArrayList<Score>();
		for (Score s : scores.values()) {
			if (s.isScoreSet()) {
				list.add(s);
			}
		}
		return list;
	}
}
