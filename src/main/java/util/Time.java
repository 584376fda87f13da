package util;

import java.util.List;
import java.util.UUID;

import allenor.managers.ArenaState;
import allenor.managers.TimeState;

/**
 * The clock of an arena: the lobby countdown (runDown) and the game clock (countdownTime), each
 * called once a second while the arena is in the matching time state.
 */
public abstract class Time {

	/**
	 * Both clocks count down. The lobby countdown uses the seconds only.
	 */
	private int minutes, seconds;

	public Time(int minutes, int seconds) {
		this.minutes = minutes;
		this.seconds = seconds;
	}

	public abstract List<UUID> getPlayersInGame();

	public abstract int getRequiredPlayers();

	public abstract int getTimeMinutes();

	public abstract int getTimeSeconds();

	public abstract ArenaState setStates(ArenaState state);

	public abstract void setTimeState(TimeState timeState);

	public abstract void startGame();

	public abstract void reset();

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public boolean isRunning() {
		// The lobby countdown runs only while at least the required number of players are in the
		// arena.
		return getPlayersInGame().size() >= getRequiredPlayers();
	}

	/**
	 * The lobby countdown. Below the required players it stops, so the next join arms it again. At
	 * zero the game clock gets the arena's time and the round starts.
	 */
	public void runDown() {
		if(!isRunning()) {
			setStates(ArenaState.WAITING);
			setTimeState(TimeState.WAITING);
			return;
		}
		// The lobby timer is in seconds only; minutes left from an earlier round are dropped.
		minutes = 0;
		if(seconds > 0) {
			seconds--;
		}
		// This is also true when the countdown was already at zero, so a lobby time of 0 starts
		// the game on the first tick.
		if(seconds <= 0) {
			// The game clock starts from the arena's time, e.g. 5 and 0 for 5:00.
			minutes = getTimeMinutes();
			seconds = getTimeSeconds();
			setStates(ArenaState.INGAME);
			startGame();
		}
	}

	/**
	 * The game clock. At 0:00 the round ends.
	 */
	public void countdownTime() {
		// E.g. 1:00 becomes 0:59, and 0:01 becomes 0:00, which ends the round.
		if(seconds > 0) {
			seconds--;
		} else if(minutes > 0) {
			minutes--;
			seconds = 59;
		}
		// A clock started at 0:00 ends on its first call.
		if(minutes <= 0 && seconds <= 0) {
			reset();
		}
	}

	/**
	 * The time as m:ss, e.g. 5:00 or 0:09. Seconds above 59 are carried into the minutes.
	 */
	public String getFormat() {
		int total = minutes * 60 + seconds;
		return String.format("%d:%02d", total / 60, total % 60);
	}
}
