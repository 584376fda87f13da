// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
	private final Scoreboard scoreboard;
	private final String name;
	private final String criteria;
	private String displayName;
	private DisplaySlot displaySlot;
	private final Map<String, Score> scores = new LinkedHashMap<String, Score>();

	Objective(Scoreboard scoreboard, String name, String criteria) {
		this.scoreboard = scoreboard;
		this.name = name;
		this.criteria = criteria;
		this.displayName = name;
	}

	public String getName() {
		return name;
	}

	public String getCriteria() {
		return criteria;
	}

	public String getDisplayName() {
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
		if (slot != null) {
			Objective other = scoreboard.getObjective(slot);
			if (other != null && other != this) {
				other.displaySlot = null;
			}
		}
		displaySlot = slot;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public Score getScore(String entry) {
		Score s = scores.get(entry);
		if (s == null) {
			s = new Score(this, entry);
			scores.put(entry, s);
		}
		return s;
	}

	public Score getScore(OfflinePlayer player) {
		return getScore(player.getName());
	}

	public void unregister() {
		scoreboard.unregister(this);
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

	void reset(String entry) {
		Score s = scores.get(entry);
		if (s != null) {
			s.unset();
		}
	}
}
