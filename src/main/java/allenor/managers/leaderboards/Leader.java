/*
 * Holds one stored player's money, kills, deaths, wins and losses under a UUID. It has no setters;
 * Leaderboard builds fresh ones on each read and sorts lists of them by one field.
 */
package allenor.managers.leaderboards;

import java.util.UUID;

/**
 * One stored player's figures, as read for the leaderboards.
 */
public class Leader {

	private UUID id;
	private int money;
	private int kills;
	private int deaths;
	private int wins;
	private int losses;

	/**
	 * The argument order (id, money, kills, deaths, wins, losses) matches what readPlayers passes.
	 */
	public Leader(UUID id, int money, int kills, int deaths, int wins, int losses) {
		this.id = id;
		this.money = money;
		this.kills = kills;
		this.deaths = deaths;
		this.wins = wins;
		this.losses = losses;
	}

	public UUID getId() {
		return id;
	}

	public int getMoney() {
		return money;
	}

	public int getKills() {
		return kills;
	}

	public int getDeaths() {
		return deaths;
	}

	public int getWins() {
		return wins;
	}

	public int getLosses() {
		return losses;
	}
}
