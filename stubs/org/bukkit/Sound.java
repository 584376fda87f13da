// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit;

public enum Sound {
	ENTITY_PLAYER_DEATH, ENTITY_PLAYER_LEVELUP, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_ITEM_PICKUP,
	BLOCK_NOTE_PLING, BLOCK_BREWING_STAND_BREW
}
