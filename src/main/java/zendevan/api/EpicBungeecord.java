package zendevan.api;

import epic.main.AlleNor;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bukkit.entity.Player;

/**
 * Sends players to the hub server through BungeeCord's plugin channel. The hub's name is the
 * config value BungeecordHub.
 */
public class EpicBungeecord {

	public void sendPlayerToHub(Player p) {
		String hub = AlleNor.getInstance().getConfig().getString("BungeecordHub");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			// BungeeCord's Connect request: the subchannel, then the server name, each written
			// with writeUTF.
			out.writeUTF("Connect");
			out.writeUTF(hub);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// Sent through the player, so the player must be online and the plug-in must have
		// registered the BungeeCord outgoing channel.
		p.sendPluginMessage(AlleNor.getInstance(), "BungeeCord", bytes.toByteArray());
	}
}
