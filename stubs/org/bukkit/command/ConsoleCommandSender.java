// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/** The server console. Keeps and prints what it receives. */
public class ConsoleCommandSender implements CommandSender {

	private final List<String> messages = new ArrayList<String>();

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(ChatColor.stripColor(message));
	}

	public List<String> getMessages() {
		return messages;
	}
}
