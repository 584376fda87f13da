// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package net.minecraft.server.v1_8_R1;

import org.bukkit.entity.Player;

public class EntityPlayer {
	public PlayerConnection playerConnection;

	public EntityPlayer(Player player) {
		playerConnection = new PlayerConnection(player);
	}
}
