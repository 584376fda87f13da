// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.scoreboard;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.OfflinePlayer;

/** A team of a scoreboard; an entry is in one team of a scoreboard at most. */
public class Team {
	public enum Option {
		NAME_TAG_VISIBILITY, DEATH_MESSAGE_VISIBILITY
	}

	public enum OptionStatus {
		ALWAYS, NEVER
	}

	private final Scoreboard scoreboard;
	private String prefix = "";
	private String suffix = "";
	private boolean friendlyFire = true;
	private NameTagVisibility nameTagVisibility = NameTagVisibility.ALWAYS;
	private final Map<Option, OptionStatus> options = new EnumMap<Option, OptionStatus>(Option.class);
	private final Set<String> entries = new LinkedHashSet<String>();

	Team(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix == null ? "" : prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix == null ? "" : suffix;
	}

	public boolean allowFriendlyFire() {
		return friendlyFire;
	}

	public void setAllowFriendlyFire(boolean enabled) {
		friendlyFire = enabled;
	}

	public NameTagVisibility getNameTagVisibility() {
		return nameTagVisibility;
	}

	public void setNameTagVisibility(NameTagVisibility visibility) {
		nameTagVisibility = visibility;
	}

	public OptionStatus getOption(Option option) {
		OptionStatus s = options.get(option);
		return s == null ? OptionStatus.ALWAYS : s;
	}

	public void setOption(Option option, OptionStatus status) {
		options.put(option, status);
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
