/*
 * Exercises the player command "mm" against the shared "test" arena, which takes 2 to 4 players
 * and has a 3-second lobby. It covers permission checks and joining with the lobby state it sets.
 * It also covers refusals for unknown, repeated, full and started joins, random join, leaving by
 * command or by the slot-8 item, and the arena list and help output. Each test starts through
 * startWithArena and checks replies from run together with the arena's player list and state.
 */
package commands.arena;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import allenor.managers.ArenaState;
import epic.main.AlleNor;
import epic.main.ServerTest;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

public class GameCmdTest extends ServerTest {

	/**
	 * Help line for join, colour-coded through the same chat utility the replies are expected to
	 * use.
	 */
	private final String join = util.Utils.chat("&c/mm &ejoin <arena>");

	private Player op(String name) {
		Player p = server.join(name);
		p.setOp(true);
		return p;
	}

	/**
	 * Wraps one configured message as a single-line list, the shape run returns for a lone reply.
	 */
	private List<String> one(String key) {
		return Arrays.asList(message(key));
	}

	@Test
	public void mmListsCommandsToUsersOnly() throws Exception {
		startWithArena();
		Player guest = server.join("Guest");
		assertEquals(one("YouDontHavePermission"), run(guest, "mm"));
		guest.addPermission("mm.user");
		// With the base user permission, the bare command prints eight lines.
		assertEquals(8, run(guest, "mm").size());
		assertTrue(run(guest, "mm frob").contains(join));
		assertTrue(run(guest, "mm join").get(0).contains("Missing Args"));
		// mm.user alone does not allow joining: the refusal appears and the arena stays empty.
		assertTrue(run(guest, "mm join test").contains(message("YouDontHavePermission")));
		assertEquals(one("YouDontHavePermission"), run(guest, "mm leave"));
		assertTrue(arena().getPlayersInGame().isEmpty());
		server.dispatchCommand(server.getConsoleSender(), "mm");
		assertTrue(server.getConsoleSender().getMessages().contains(util.Utils.chat("&cOnly Players can send Commands for ZendeVan")));
	}

	@Test
	public void joinPutsThePlayerInTheLobbyAndRefusesBadJoins() throws Exception {
		startWithArena();
		// Set before anyone joins, so joiners are expected in creative mode.
		AlleNor.getInstance().getConfig().set("GameModeInGame", "creative");
		Player alice = op("Alice"), bob = op("Bob"), carol = op("Carol"), dave = op("Dave"), eve = op("Eve");
		// Low health and a gold ingot let the test see that joining heals to 20 and clears the
		// inventory.
		alice.setHealth(5);
		alice.getInventory().addItem(new ItemStack(Material.GOLD_INGOT));
		run(alice, "mm join test");
		run(bob, "mm join test");
		assertEquals(arena().getLobby(), alice.getLocation());
		assertEquals(20, alice.getHealth(), 0);
		assertEquals(GameMode.CREATIVE, alice.getGameMode());
		assertFalse(alice.getInventory().contains(Material.GOLD_INGOT));
		assertEquals(Material.BED, alice.getInventory().getItem(8).getType());
		assertEquals(util.Utils.chat("&cTest"), alice.getTitles().get(0));
		// Join announcement for Bob as the 2nd of at most 4 players. Both Alice, already inside,
		// and Bob himself must receive it.
		String bobJoined = message("HasJoined").replace("%player%", "Bob").replace("%players%", "2").replace("%maxplayers%", "4");
		assertTrue(alice.getMessages().contains(bobJoined));
		assertTrue(bob.getMessages().contains(bobJoined));
		assertEquals(one("DoesNotExist"), run(carol, "mm join nowhere"));
		assertEquals(one("YouAreAlreadyInAnArena"), run(alice, "mm join test"));
		run(carol, "mm join test");
		run(dave, "mm join test");
		// Alice, Bob, Carol and Dave fill the four places, so Eve is refused as full.
		assertEquals(one("ArenaFull"), run(eve, "mm join test"));
		// Four seconds covers the 3-second wait timer. After that, a join is refused as started
		// rather than full.
		server.tick(20 * 4);
		assertEquals(ArenaState.INGAME, arena().getState());
		assertEquals(one("ThisArenaHasStarted"), run(eve, "mm join test"));
	}

	@Test
	public void randomjoinPutsThePlayerInAnArena() throws Exception {
		startWithArena();
		Player alice = server.join("Alice");
		alice.addPermission("mm.user.randomjoin");
		run(alice, "mm randomjoin");
		assertTrue(arena().getPlayersInGame().contains(alice.getUniqueId()));
		// With the only arena removed, random join has nothing to pick and replies DoesNotExist.
		AlleNor.getGameManager().remove("test");
		assertEquals(one("DoesNotExist"), run(op("Bob"), "mm randomjoin"));
	}

	@Test
	public void leaveAndTheLeaveItemTakePlayersToTheMainLobby() throws Exception {
		startWithArena();
		Player alice = op("Alice"), bob = op("Bob"), carol = op("Carol");
		for (Player p : new Player[] {alice, bob, carol}) {
			run(p, "mm join test");
		}
		run(bob, "mm leave");
		// Slot 8 is where joining put the bed, so a right click while holding it acts as the leave
		// item.
		carol.changeHeldSlot(8);
		carol.interact(Action.RIGHT_CLICK_AIR, null);
		for (Player p : new Player[] {bob, carol}) {
			assertEquals(arena().getMainLobby(), p.getLocation());
			assertNull(p.getInventory().getItem(8));
			// The count shown drops to 2 after Bob leaves and to 1 after Carol.
			assertTrue(alice.getMessages().contains(message("HasGoneOut").replace("%player%", p.getName())
					.replace("%players%", p == bob ? "2" : "1").replace("%maxplayers%", "4")));
		}
		// Alice clicks without selecting slot 8 and must remain the arena's only player.
		alice.interact(Action.RIGHT_CLICK_AIR, null);
		assertEquals(Arrays.asList(alice.getUniqueId()), arena().getPlayersInGame());
		// One player is below the two required, so after four seconds the arena is still waiting.
		server.tick(20 * 4);
		assertEquals(ArenaState.WAITING, arena().getState());
		assertEquals(one("YouAreNotInAArena"), run(bob, "mm leave"));
	}

	@Test
	public void arenasListAndHelpPrintTheirLists() throws Exception {
		startWithArena();
		Player alice = op("Alice");
		assertEquals(Arrays.asList(util.Utils.chat("&aArenas: "), util.Utils.chat("&e- &ctest")), run(alice, "mm arenas list"));
		List<String> help = run(alice, "mm help");
		// Seven help lines, the first for join and the last for stats.
		assertEquals(7, help.size());
		assertEquals(util.Utils.chat("&c/mm &ejoin"), help.get(0));
		assertEquals(util.Utils.chat("&c/mm &estats"), help.get(6));
	}
}
