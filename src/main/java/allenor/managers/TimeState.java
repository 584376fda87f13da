package allenor.managers;

/**
 * Its WAITING is a separate constant from ArenaState.WAITING.
 */
public enum TimeState {
	WAITING, COUNT_DOWN_LOBBY, COUNT_DOWN_GAME
}
