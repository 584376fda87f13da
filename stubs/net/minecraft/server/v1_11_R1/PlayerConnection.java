// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package net.minecraft.server.v1_11_R1;

import org.bukkit.entity.Player;

public class PlayerConnection {
	private final Player player;

	public PlayerConnection(Player player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		packet.deliver(player);
	}
}
