// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package standin.nms;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bukkit.entity.Player;

/**
 * What the version packages (net.minecraft.server.v*) share: chat components parsed from JSON to
 * plain text, and the title and chat packets, delivered to the Player's recorders.
 */
public final class Nms {

	private Nms() {
	}

	/** The plain text of a JSON chat component: "text" plus its "extra" parts (a bad JSON throws, as on a server). */
	public static String plain(String json) {
		return plain(JsonParser.parseString(json));
	}

	private static String plain(JsonElement e) {
		if (e == null || e.isJsonNull()) {
			return "";
		}
		if (e.isJsonPrimitive()) {
			return e.getAsString();
		}
		StringBuilder text = new StringBuilder();
		if (e.isJsonArray()) {
			for (JsonElement part : e.getAsJsonArray()) {
				text.append(plain(part));
			}
			return text.toString();
		}
		JsonObject o = e.getAsJsonObject();
		text.append(plain(o.get("text")));
		text.append(plain(o.get("extra")));
		return text.toString();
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

	/** Base of PacketPlayOutChat: the action bar (position 2 / GAME_INFO) or a chat line. */
	public static class Chat implements Packet {
		private final boolean actionBar;
		private final Text text;

		protected Chat(boolean actionBar, Text text) {
			this.actionBar = actionBar;
			this.text = text;
		}

		public void deliver(Player player) {
			if (actionBar) {
				player.receiveActionBar(text.getText());
			} else {
				player.sendMessage(text.getText());
			}
		}
	}
}
