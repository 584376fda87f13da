/*
 * Arena states; noDamages lets damage through only in INGAME.
 */
package allenor.managers;

public enum ArenaState {
	WAITING, STARTING, INGAME, RESTARTING
}
