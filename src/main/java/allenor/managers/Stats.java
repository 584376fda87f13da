/*
 * Per-round counters: set replaces a value, while add sums onto it with plain int arithmetic, so a
 * negative amount subtracts.
 */
package allenor.managers;

/**
 * A player's gold and kills in the current round.
 */
public class Stats {

	private int gold, kills;

	public Stats(int gold, int kills) {
		this.gold = gold;
		this.kills = kills;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void addGold(int gold) {
		this.gold += gold;
	}

	public int getKills() {
		return kills;
	}

	public void setKills(int kills) {
		this.kills = kills;
	}

	public void addKills(int kills) {
		this.kills += kills;
	}
}
