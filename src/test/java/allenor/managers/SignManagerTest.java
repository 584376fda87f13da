/*
 * Checks join signs and leader displays in the main world. A sign whose lines are [mm] and an
 * arena name needs mm.admin and an existing arena, and it is saved with the arena so it returns
 * after a restart. It shows the arena's state and player count on later refreshes and joins
 * whoever right-clicks it. A leader head and a hologram read the money and kills boards and follow
 * changes on their refresh.
 */
package allenor.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import epic.main.AlleNor;

import java.util.ArrayList;
import java.util.List;
import epic.main.ServerTest;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.Test;

import util.Utils;

public class SignManagerTest extends ServerTest {

	@Test
	public void adminMakesAJoinSignThatShowsTheArenaLiveAndJoinsOnRightClick() throws Exception {
		startWithArena();
		Player alice = server.join("Alice"), bob = server.join("Bob");
		alice.addPermission("mm.admin");
		// A sign without the [mm] tag is left alone, even for a player without mm.admin.
		assertFalse(bob.writeSign(sign(0), "hello").isCancelled());
		assertTrue(bob.writeSign(sign(1), "[mm]", "test").isCancelled());
		assertEquals(message("YouDontHavePermission"), bob.getMessages().get(0));
		assertTrue(alice.writeSign(sign(2), "[mm]", "nope").isCancelled());
		assertEquals(message("DoesNotExist"), alice.getMessages().get(0));
		alice.writeSign(sign(3), "[mm]", "test");
		// The arena name becomes the coloured first line.
		assertEquals(Utils.chat("&cTest"), lines(3)[0]);
		server.stop();
		start(); // the sign comes back from arenas.yml; the world is new, so the block is set again
		Block block = sign(3);
		server.tick(20);
		// Sign line index 2 shows players over the maximum, refreshed within 20 ticks.
		assertEquals(Utils.chat("&e0&7/&e4"), lines(3)[2]);
		for (String name : new String[] {"Alice", "Bob"}) {
			server.join(name).interact(Action.RIGHT_CLICK_BLOCK, block);
		}
		assertEquals(2, arena().getPlayersInGame().size());
		// A second right-click by a player already in an arena is turned away.
		server.getPlayer("Bob").interact(Action.RIGHT_CLICK_BLOCK, block);
		assertTrue(server.getPlayer("Bob").getMessages().contains(message("YouAreAlreadyInAnArena")));
		server.tick(20);
		assertEquals(message("STARTING"), lines(3)[1]);
		assertEquals(Utils.chat("&e2&7/&e4"), lines(3)[2]);
	}

	@Test
	public void leaderHeadsAndHologramsFollowTheirBoards() throws Exception {
		install("leaderheads.yml", "heads:\n  a: {world: world, x: 1, y: 64, z: 1, board: money, rank: 1}\n"
				+ "holograms:\n  h: {world: world, x: 0, y: 70, z: 0, board: kills}\n");
		start();
		// The head needs a skull block at its spot for its owner to be set.
		server.getWorld("world").getBlockAt(1, 64, 1).setType(Material.SKULL);
		Player alice = server.join("Alice"), bob = server.join("Bob");
		AlleNor.getInstance().getPlayerDataManager(alice.getUniqueId()).giveMoney(10);
		AlleNor.getInstance().getPlayerDataManager(bob.getUniqueId()).giveMoney(20);
		AlleNor.getInstance().getPlayerDataManager(bob.getUniqueId()).addKills(3);
		server.tick(1200);
		// Bob, with 20 money to Alice's 10, takes rank 1 on the money board.
		assertEquals("Bob", ((Skull) server.getWorld("world").getBlockAt(1, 64, 1).getState()).getOwner());
		List<String> names = new ArrayList<String>();
		for (Entity e : server.getWorld("world").getEntities()) {
			if (e instanceof ArmorStand) {
				names.add(e.getCustomName());
			}
		}
		// There are eleven armor stands: first the kills title, then ranks from #1, with an empty
		// rank showing a dash.
		assertEquals(11, names.size());
		assertEquals(message("LeadersOfKills"), names.get(0));
		assertEquals(Utils.chat("&b #1 &eBob &d3"), names.get(1));
		assertEquals(Utils.chat("&b #2 &eAlice &d0"), names.get(2));
		assertEquals(Utils.chat("&b #3 &7-"), names.get(3));
		// Alice's 30 beats Bob's 20 by the next refresh.
		AlleNor.getInstance().getPlayerDataManager(alice.getUniqueId()).giveMoney(20);
		server.tick(1200);
		assertEquals("Alice", ((Skull) server.getWorld("world").getBlockAt(1, 64, 1).getState()).getOwner());
	}

	/**
	 * Puts a sign post at x, 64, 5 so each case writes on its own block.
	 */
	private Block sign(int x) {
		Block block = server.getWorld("world").getBlockAt(x, 64, 5);
		block.setType(Material.SIGN_POST);
		return block;
	}

	private String[] lines(int x) {
		return ((Sign) server.getWorld("world").getBlockAt(x, 64, 5).getState()).getLines();
	}
}
