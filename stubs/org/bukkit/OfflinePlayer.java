// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();
}
