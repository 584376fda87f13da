// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event;

/** Something that happened on the server; fired with PluginManager.callEvent. */
public abstract class Event {

	public String getEventName() {
		return getClass().getSimpleName();
	}
}
