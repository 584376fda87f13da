// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.plugin;

/** Thrown when a disabled plug-in registers listeners or schedules tasks. */
public class IllegalPluginAccessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public IllegalPluginAccessException(String message) {
		super(message);
	}
}
