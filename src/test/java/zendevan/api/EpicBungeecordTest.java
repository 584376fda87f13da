/*
 * With Bungeecord switched on in config, C dies twice and then leaves; C must be sent to the hub
 * and drop out of the arena. At disable, every other online player, in the round or not, must get
 * the same hub request. assertHub reads the first BungeeCord plugin message as two UTF strings.
 */
package zendevan.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import epic.main.AlleNor;
import epic.main.ServerTest;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class EpicBungeecordTest extends ServerTest {

	@Test
	public void deadLeaverAndEveryPlayerAtDisableGoToTheHub() throws Exception {
		install("config.yml", new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")),
				StandardCharsets.UTF_8).replace("Bungeecord: false", "Bungeecord: true"));
		startWithArena();
		Player a = server.join("A"), b = server.join("B"), c = server.join("C"), d = server.join("D");
		AlleNor.getInstance().getPlayerDataManager(a.getUniqueId()).addAssasinPass(1);
		AlleNor.getInstance().getPlayerDataManager(b.getUniqueId()).addDetectivePass(1);
		for (Player p : new Player[] {a, b, c}) {
			p.setOp(true);
		}
		startRound(a, b, c);
		c.setHealth(0); // OnDeath respawns the innocent as a spectator
		c.setHealth(0); // a spectator who dies again stays dead
		run(c, "mm leave");
		assertHub(c);
		assertFalse(arena().getPlayersInGame().contains(c.getUniqueId()));
		server.stop();
		// Cleared so the after-each hook does not stop the server again.
		server = null;
		for (Player p : new Player[] {a, b, d}) {
			assertHub(p);
		}
	}

	private static void assertHub(Player p) throws Exception {
		// Checks only the first message on the channel: "Connect" followed by the server name
		// "hub".
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(p.getPluginMessages("BungeeCord").get(0)));
		assertEquals("Connect", in.readUTF());
		assertEquals("hub", in.readUTF());
	}
}
