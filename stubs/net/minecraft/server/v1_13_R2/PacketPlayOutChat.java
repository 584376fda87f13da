// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package net.minecraft.server.v1_13_R2;

public class PacketPlayOutChat extends standin.nms.Nms.Chat implements Packet {
	/**
	 * The type is dropped here; on the server it picks chat or action bar.
	 */
	public PacketPlayOutChat(IChatBaseComponent text, ChatMessageType type) {
		super(text);
	}
}
