// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package standin.nms;

import com.google.gson.JsonParser;

import org.bukkit.entity.Player;

/**
 * What the version packages (net.minecraft.server.v*) share: chat components parsed from JSON to
 * plain text, and the title and action bar packets, delivered to the Player's recorders.
 */
public final class Nms {

	private Nms() {
	}

	/** The "text" of a JSON chat component (a bad JSON throws, as on a server). */
	public static String plain(String json) {
		return JsonParser.parseString(json).getAsJsonObject().get("text").getAsString();
	}

	/** Base of every version's Packet. */
	public interface Packet {
		void deliver(Player player);
	}

	/** Base of every version's IChatBaseComponent. */
	public static class Text {
		private final String text;

		protected Text(String json) {
			text = plain(json);
		}

		public String getText() {
			return text;
		}
	}

	/** Base of PacketPlayOutTitle: a title or a subtitle. */
	public static class Title implements Packet {
		private final boolean subtitle;
		private final Text text;

		protected Title(boolean subtitle, Text text) {
			this.subtitle = subtitle;
			this.text = text;
		}

		public void deliver(Player player) {
			if (subtitle) {
				player.receiveSubtitle(text.getText());
			} else {
				player.receiveTitle(text.getText());
			}
		}
	}

	/** Base of PacketPlayOutChat: the plug-in sends only action bars (position 2 / GAME_INFO). */
	public static class Chat implements Packet {
		private final Text text;

		protected Chat(Text text) {
			this.text = text;
		}

		public void deliver(Player player) {
			player.receiveActionBar(text.getText());
		}
	}
}
