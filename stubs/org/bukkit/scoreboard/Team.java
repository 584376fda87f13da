// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

/** A team of a scoreboard; an entry is in one team of a scoreboard at most. */
public class Team {
	public enum Option {
		NAME_TAG_VISIBILITY, DEATH_MESSAGE_VISIBILITY
	}

	public enum OptionStatus {
		NEVER
	}

	private final Scoreboard scoreboard;
	private String suffix = "";
	private final Set<String> entries = new LinkedHashSet<String>();

	Team(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	/**
	 * These setters store nothing here, so tests cannot observe them.
	 */
	public void setAllowFriendlyFire(boolean enabled) {
	}

	public void setNameTagVisibility(NameTagVisibility visibility) {
	}

	public void setOption(Option option, OptionStatus status) {
	}

	/** Moves the entry here from any other team of the scoreboard. */
	public void addEntry(String entry) {
		Team old = scoreboard.getEntryTeam(entry);
		if (old != null && old != this) {
			old.removeEntry(entry);
		}
		entries.add(entry);
	}

	public boolean removeEntry(String entry) {
		return entries.remove(entry);
	}

	public boolean hasEntry(String entry) {
		return entries.contains(entry);
	}

	public void addPlayer(OfflinePlayer player) {
		addEntry(player.getName());
	}
}
