// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package net.minecraft.server.v1_13_R1;

/**
 * Only GAME_INFO; the server's enum also has CHAT and SYSTEM.
 */
public enum ChatMessageType {
	GAME_INFO
}
