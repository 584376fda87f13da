/*
 * Five reward kinds, one for each of the five RoleManager.Roles values.
 */
package allenor.managers;

public enum Rewards {
	Murderer, DETECTIVE, ACCOMPLICE, ASSISTANT, INNOCENT
}
