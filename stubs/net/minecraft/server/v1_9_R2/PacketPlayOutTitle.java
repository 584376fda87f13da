// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutTitle extends standin.nms.Nms.Title implements Packet {
	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
		super(action == EnumTitleAction.SUBTITLE, text);
	}

	public enum EnumTitleAction {
		/**
		 * Only TITLE and SUBTITLE; the server's enum also has TIMES, CLEAR and RESET.
		 */
		TITLE, SUBTITLE
	}
}
