// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.command;

/** Anything that can run commands and receive messages: a player or the console. */
public interface CommandSender {

	void sendMessage(String message);
}
