// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutChat extends standin.nms.Nms.Chat implements Packet {
	/**
	 * Ignores the type argument, unlike the server.
	 */
	public PacketPlayOutChat(IChatBaseComponent text, ChatMessageType type) {
		super(text);
	}
}
