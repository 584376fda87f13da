// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.plugin;

public interface Plugin {

	String getName();

	PluginDescriptionFile getDescription();

	boolean isEnabled();
}
