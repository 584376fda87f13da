// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package net.minecraft.server.v1_14_R1;

public class IChatBaseComponent extends standin.nms.Nms.Text {
	IChatBaseComponent(String json) {
		super(json);
	}

	public static class ChatSerializer {
		/**
		 * Keeps the JSON unparsed; the server parses it and throws on malformed text.
		 */
		public static IChatBaseComponent a(String json) {
			return new IChatBaseComponent(json);
		}
	}
}
