// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
	private final Map<String, Objective> objectives = new LinkedHashMap<String, Objective>();
	private final Map<String, Team> teams = new LinkedHashMap<String, Team>();

	/** Throws IllegalArgumentException when the name is taken. */
	public Objective registerNewObjective(String name, String criteria) {
		if (objectives.containsKey(name)) {
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		}
		Objective o = new Objective(this);
		objectives.put(name, o);
		return o;
	}

	public Objective getObjective(DisplaySlot slot) {
		for (Objective o : objectives.values()) {
			if (o.getDisplaySlot() == slot) {
				return o;
			}
		}
		return null;
	}

	/** The team, or null when there is none of that name. */
	public Team getTeam(String name) {
		return teams.get(name);
	}

	/** Throws IllegalArgumentException when the name is taken. */
	public Team registerNewTeam(String name) {
		if (teams.containsKey(name)) {
			throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		}
		Team t = new Team(this);
		teams.put(name, t);
		return t;
	}

	public Team getEntryTeam(String entry) {
		for (Team t : teams.values()) {
			if (t.hasEntry(entry)) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Test view of what a client shows in the sidebar: the SIDEBAR objective's entries, highest
	 * score first (equal scores by entry), each as entry + team suffix.
	 */
	public List<String> getSidebar() {
		List<String> lines = new ArrayList<String>();
		Objective o = getObjective(DisplaySlot.SIDEBAR);
		if (o == null) {
			return lines;
		}
		List<Score> scores = new ArrayList<Score>(o.getSetScores());
		Collections.sort(scores, new Comparator<Score>() {
			public int compare(Score a, Score b) {
				int c = Integer.compare(b.getScore(), a.getScore());
				return c != 0 ? c : a.getEntry().compareTo(b.getEntry());
			}
		});
		// This lists every set score; clients show at most 15.
		for (Score s : scores) {
			Team t = getEntryTeam(s.getEntry());
			// Clients also show the team prefix before the entry.
			lines.add(t == null ? s.getEntry() : s.getEntry() + t.getSuffix());
		}
		return lines;
	}
}
