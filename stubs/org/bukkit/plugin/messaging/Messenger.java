// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.plugin.messaging;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.plugin.Plugin;

/** Keeps the outgoing plug-in message channels each plug-in registered. */
public class Messenger {

	private final Map<Plugin, Set<String>> outgoing = new HashMap<Plugin, Set<String>>();

	public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
		Set<String> channels = outgoing.get(plugin);
		if (channels == null) {
			channels = new HashSet<String>();
			outgoing.put(plugin, channels);
		}
		// Bukkit checks the channel name; this stub accepts any.
		channels.add(channel);
	}

	public void unregisterOutgoingPluginChannel(Plugin plugin) {
		outgoing.remove(plugin);
	}

	public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
		Set<String> channels = outgoing.get(plugin);
		return channels != null && channels.contains(channel);
	}
}
