/*
 * Starts with the test arena and checks what enabling produced: the console banner and
 * arena-loaded line, the default data files and playerdata folder, the shop inventory, a
 * registered permission and a working command. Stopping the server must then empty the arena,
 * reset it to WAITING and leave Alice with messages.
 */
package epic.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import allenor.managers.ArenaState;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class EnableTest extends ServerTest {

	@Test
	public void enableInstallsLoadsAndRegistersAndDisableResetsArenas() throws Exception {
		startWithArena();
		String console = ChatColor.stripColor(String.join("\n", server.getConsoleSender().getMessages()));
		assertTrue(console.contains("AlleNor"), console);
		assertTrue(console.contains("Arena Test Succefully Loaded!"), console);
		for (String name : new String[] {"config.yml", "messages_en.yml", "arenas.yml", "mysterypotions.yml",
				"achievements.yml", "leaderheads.yml", "playerdata"}) {
			assertTrue(data(name).exists(), name);
		}
		assertNotNull(AlleNor.getShopManager().getShopInventory());
		assertNotNull(server.getPluginManager().getPermission("mm.admin.edit.arena"));
		Player alice = server.join("Alice");
		alice.setOp(true);
		assertTrue(run(alice, "mm").contains(util.Utils.chat("&c/mm &ejoin <arena>")));
		run(alice, "mm join test");
		assertEquals(1, arena().getPlayersInGame().size());
		server.stop();
		// Cleared so the after-each hook does not stop the server a second time.
		server = null;
		assertTrue(arena().getPlayersInGame().isEmpty());
		assertEquals(ArenaState.WAITING, arena().getState());
		assertFalse(alice.getMessages().isEmpty());
	}
}
