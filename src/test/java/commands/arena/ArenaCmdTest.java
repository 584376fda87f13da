/*
 * Exercises the admin arena command "mma" in two tests. In the first, an operator builds an arena
 * named demo entirely through chat commands and reloads it, and then two players join it and are
 * carried into a started round. The second checks help output, argument validation, unknown
 * arenas, permission refusals and console refusal. Replies are read through run, which returns
 * only the lines a player received during that one command.
 */
package commands.arena;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import allenor.managers.ArenaState;
import epic.main.ServerTest;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class ArenaCmdTest extends ServerTest {

	/**
	 * Sends each line as an "mma" command and requires the first reply to contain "Arena". The
	 * line itself is the failure message, so a broken step is named.
	 */
	private void mma(Player op, String... lines) {
		for (String l : lines) {
			assertTrue(run(op, "mma " + l).get(0).contains("Arena"), l);
		}
	}

	@Test
	public void opBuildsAnArenaThatTwoPlayersJoinAndStart() throws Exception {
		start();
		World map = new WorldCreator("map").createWorld();
		Player op = server.join("Op");
		op.setOp(true);
		op.teleport(new Location(map, 0, 64, 0));
		// This batch is issued while standing at 0,64,0 in the map world, so the location settings
		// (spectator, corpse, mystery potions, gold) take that position.
		mma(op, "create demo", "set demo prefix &cDemo Map", "set demo minplayers 2", "set demo maxplayers 3",
				"set demo waitimer 2", "set demo minutes 1", "set demo murderers 1", "set demo detectives 1",
				"setloc demo spectator", "setloc demo corpse", "setloc demo mysterypotions", "add demo gold");
		// Both spawns are recorded at x 30 facing yaw 90, which is what the final yaw assertion
		// relies on.
		op.teleport(new Location(map, 30, 64, 0, 90, 0));
		mma(op, "add demo spawn", "add demo spawn");
		op.teleport(server.getWorld("world").getSpawnLocation());
		mma(op, "setloc demo lobby", "setloc demo mainlobby");
		// Editing alone does not register the arena; it appears in the game manager only after the
		// reload below.
		assertNull(gm().getArena("demo"));
		assertEquals(Arrays.asList("\u00a7aArenas reloaded"), run(op, "mma reload"));
		Player alice = server.join("Alice"), bob = server.join("Bob");
		alice.setOp(true);
		bob.setOp(true);
		run(alice, "mm join demo");
		run(bob, "mm join demo");
		assertEquals("\u00a7cDemo Map", alice.getTitles().get(0));
		// Three seconds of ticks at 20 per second covers the two-second wait timer set above, and
		// two players meet minplayers 2, so the round must be in game.
		server.tick(20 * 3);
		assertEquals(ArenaState.INGAME, gm().getArena("demo").getState());
		assertEquals(1, gm().getArena("demo").getMurderers().size());
		assertEquals(map, alice.getWorld());
		assertEquals(90, alice.getLocation().getYaw());
	}

	private static allenor.managers.GameManager gm() {
		return epic.main.AlleNor.getGameManager();
	}

	@Test
	public void helpListsAndBadArgumentsUnknownArenasAndOutsidersAreRefused() throws Exception {
		// Adds an arena "bad" ahead of "test" in the arena file. Since only one arena is counted
		// after reload, the bad entry must be skipped while "test" still loads.
		install("arenas.yml", ARENA.replace("arenas:\n", "arenas:\n  bad:\n    name: bad\n    world: bad\n    worldtype: flat\n"));
		start();
		Player op = server.join("Op"), guest = server.join("Guest");
		op.setOp(true);
		String help = util.Utils.chat("&c/mma &ereload");
		for (String l : new String[] {"mma", "mma help", "mma frob"}) {
			assertTrue(run(op, l).contains(help), l);
		}
		// Each line fails differently: a non-numeric value, an unknown key, an extra argument, a
		// missing name, an unknown add type and an unknown location type. All must yield exactly
		// the InvalidArgs message.
		for (String l : new String[] {"set test minplayers two", "set test colour 3", "set test minutes 1 2", "create",
				"add test chest", "setloc test roof"}) {
			assertEquals(Arrays.asList(message("InvalidArgs")), run(op, "mma " + l), l);
		}
		assertEquals(Arrays.asList(message("DoesNotExist")), run(op, "mma add nowhere spawn"));
		assertEquals(Arrays.asList(message("YouDontHavePermission")), run(guest, "mma create x"));
		assertEquals(Arrays.asList(message("YouDontHavePermission")), run(guest, "mma"));
		// With just the help permission, the guest now gets the help list instead of the
		// permission refusal.
		guest.addPermission("mm.admin.help");
		assertTrue(run(guest, "mma").contains(help));
		run(op, "mma reload");
		assertEquals(2, arena().getRequiredPlayers());
		assertEquals(1, gm().getArenas().size());
		server.dispatchCommand(server.getConsoleSender(), "mma reload");
		assertTrue(server.getConsoleSender().getMessages().contains(util.Utils.chat("&cOnly Players can send this Command")));
	}
}
