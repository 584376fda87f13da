/*
 * Holds only the nested Roles enum of the five game roles.
 */
package allenor.managers;

public class RoleManager {

	public enum Roles {
		MURDERER, DETECTIVE, ACCOMPLICE, ASSISTANT, INNOCENT
	}
}
