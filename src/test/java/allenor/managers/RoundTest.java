/*
 * Plays whole rounds in arena test through commands, ticks and RoundBase helpers, and checks the
 * states the arena moves through: WAITING, STARTING with the lobby countdown, INGAME, then
 * RESTARTING and back to WAITING with players returned to the main lobby. Tests cover role choice
 * by passes, the timed handout of titles, weapons and gold, the end by clock or by a side being
 * wiped out, the sidebars and two arenas at once.
 */
package allenor.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;

import util.Utils;

public class RoundTest extends RoundBase {

	@Test
	public void lobbyCountdownStartsTheRoundAndALeaverStopsIt() throws Exception {
		// One accomplice, and two spawn points are cut from the list so the three players fill the
		// three that remain.
		install("arenas.yml", ARENA.replace("accomplices: 0", "accomplices: 1").replace(", '20:64:0:0:0', '40:64:0:0:0'", ""));
		start();
		Player m = op("M"), d = op("D"), a = op("A");
		pm(m).addAssasinPass(1);
		run(m, "mm join test");
		assertEquals(ArenaState.WAITING, arena().getState());
		// A second player starts the lobby countdown, and losing that player resets it within 20
		// ticks.
		run(d, "mm join test");
		assertEquals(ArenaState.STARTING, arena().getState());
		assertEquals(TimeState.COUNT_DOWN_LOBBY, arena().getTimeState());
		run(d, "mm leave");
		server.tick(20);
		assertEquals(ArenaState.WAITING, arena().getState());
		assertEquals(TimeState.WAITING, arena().getTimeState());
		run(d, "mm join test");
		run(a, "mm join test");
		// With three players the round begins on the 41st tick after the last join.
		server.tick(40);
		assertEquals(ArenaState.STARTING, arena().getState());
		server.tick(1);
		assertEquals(ArenaState.INGAME, arena().getState());
		assertEquals(new HashSet<>(arena().getSpawnLocation()), Stream.of(m, d, a).map(Player::getLocation).collect(Collectors.toSet()));
		assertTrue(arena().isMurderer(m.getUniqueId()));
		// Holding the pass made M the murderer and used the pass up.
		assertFalse(pm(m).checkMurderers(1));
		assertEquals(1, arena().getDetectives().size());
		assertEquals(1, arena().getAccomplices().size());
		assertEquals(Material.BOW, server.getPlayer(arena().getDetectives().get(0)).getInventory().getItem(8).getType());
		// Each line of MysteryPotions, with colour codes applied, must appear as the name of an
		// armor stand in the arena world.
		List<String> names = arenaWorld().getEntities().stream().filter(e -> e instanceof ArmorStand)
				.map(e -> e.getCustomName()).collect(Collectors.toList());
		for (String line : messages().getStringList("MysteryPotions")) {
			assertTrue(names.contains(Utils.chat(line)), line);
		}
		// The role title comes 20 ticks into the round, and the second start line, with %map% as
		// arena, comes 20 ticks later.
		assertFalse(m.getTitles().contains(message("Roles.Murderer.Title")));
		server.tick(20);
		assertTrue(m.getTitles().contains(message("Roles.Murderer.Title")));
		server.tick(20);
		assertTrue(m.getMessages().contains(Utils.chat(messages().getStringList("Start").get(1).replace("%map%", "arena"))));
		// There is no weapon or gold up to 190 ticks in. At 210 the murderer holds an iron sword,
		// the accomplice holds an iron axe and one gold ingot lies in the world.
		server.tick(150);
		assertNull(m.getInventory().getItem(8));
		assertEquals(0, gold());
		server.tick(20);
		assertEquals(Material.IRON_SWORD, m.getInventory().getItem(8).getType());
		Player acc = server.getPlayer(arena().getAccomplices().get(0));
		assertEquals(Material.IRON_AXE, acc.getInventory().getItem(8).getType());
		assertTrue(m.getMessages().contains(message("TheMurdererandAccomplice")));
		assertEquals(1, gold());
		// All dropped items are removed, yet 100 ticks later one ingot lies there again, so gold
		// keeps spawning.
		arenaWorld().getEntities().stream().filter(e -> e instanceof Item).forEach(e -> e.remove());
		server.tick(100);
		assertEquals(1, gold());
	}

	@Test
	public void twoMurderersAreThePassHolderAndARandomPlayer() throws Exception {
		// The pass holder is one of the two murderers, and the other is taken from B and C.
		install("arenas.yml", ARENA.replace("murderers: 1", "murderers: 2"));
		start();
		Player m = op("M");
		pm(m).addAssasinPass(1);
		startRound(m, op("B"), op("C"));
		assertEquals(2, arena().getMurderers().size());
		assertTrue(arena().isMurderer(m.getUniqueId()));
	}

	@Test
	public void anIncompleteArenaDoesNotStartAndTakesItsPlayersAgain() throws Exception {
		startWithArena();
		// Without golden locations the arena is incomplete: the start fails, no murderer is chosen
		// and the players are taken out, so A's new join leaves A alone in the arena.
		arena().getGoldenLocation().clear();
		Player a = op("A");
		startRound(a, op("B"));
		assertTrue(a.getMessages().contains(message("ArenaIsIncomplete")));
		assertEquals(ArenaState.WAITING, arena().getState());
		assertTrue(arena().getMurderers().isEmpty());
		run(a, "mm join test");
		assertEquals(Arrays.asList(a.getUniqueId()), arena().getPlayersInGame());
	}

	@Test
	public void theGameClockRunsOutAndTheArenaWaitsAgain() throws Exception {
		startWithArena();
		startRound(op("A"), op("B"));
		assertEquals(ArenaState.INGAME, arena().getState());
		// The game clock outlasts 1100 ticks and ends the round before 1300, emptying the arena.
		server.tick(1100);
		assertEquals(ArenaState.INGAME, arena().getState());
		server.tick(200);
		assertEquals(ArenaState.WAITING, arena().getState());
		assertTrue(arena().getPlayersInGame().isEmpty());
	}

	@Test
	public void theDetectiveShootsTheLastMurdererAndTheInnocentsWinWithBothHeroes() throws Exception {
		Player[] p = play("MADII");
		Player m = p[0], a = p[1], d = p[2];
		// An innocent's arrow kills the accomplice, then the detective's arrow kills the last
		// murderer, ending the round for the innocents.
		p[3].launchProjectile(Arrow.class).hit(a);
		d.launchProjectile(Arrow.class).hit(m);
		assertTrue(d.getMessages().contains(message("Winners") + message("Players")));
		assertTrue(m.getMessages().contains(message("MurderersEnd") + "M0 "));
		// Hero names are listed in the order of their kills, each followed by a space.
		assertTrue(m.getMessages().contains(message("Heroes") + "I3 D2 "));
		assertTrue(arenaWorld().getEntities().stream().anyMatch(e -> e instanceof Firework));
		server.tick(40);
		run(p[4], "mm leave");
		// A leave during the end phase does not send the winners message again.
		assertEquals(1, Collections.frequency(d.getMessages(), message("Winners") + message("Players")));
		for (Player x : p) {
			assertEquals(x == m || x == a ? 0 : 1, pm(x).getWins(), x.getName());
		}
		assertEquals(1, pm(a).getDeaths());
		assertEquals(1, pm(a).getLosses());
		backAtMainLobby(40, p);
		replay(p);
		assertEquals(ArenaState.INGAME, arena().getState());
		assertEquals(5, arena().getPlayersInGame().size());
	}

	@Test
	public void aDeadInnocentLeavesOneQuitsAndTheLastDetectiveDiesSoTheMurderersWin() throws Exception {
		Player[] p = play("MDII");
		p[0].changeHeldSlot(8);
		// The knife kills I2, who then leaves and gets survival mode back, while I3 quits the
		// server, so only M0 and D1 stay listed.
		p[0].attack(p[2]);
		run(p[2], "mm leave");
		assertEquals(GameMode.SURVIVAL, p[2].getGameMode());
		server.quit(p[3]);
		assertEquals(Arrays.asList(p[0].getUniqueId(), p[1].getUniqueId()), arena().getPlayersInGame());
		// Killing the last detective ends the round for the murderers.
		p[0].attack(p[1]);
		assertTrue(p[0].getMessages().contains(message("ThePlayerWasDead").replace("%player%", "D1")));
		assertTrue(p[1].getMessages().contains(message("Winners") + message("Murderers")));
		assertEquals(1, pm(p[0]).getWins());
		assertEquals(0, pm(p[1]).getWins());
		backAtMainLobby(0, p[0], p[1], p[2]);
	}

	/**
	 * Checks that the end phase lasts 80 ticks, counting the ticks already waited: RESTARTING
	 * until the 79th tick, WAITING on the 80th, with every given player back at 10, 64, 10 in
	 * world.
	 */
	private void backAtMainLobby(int waited, Player... p) {
		server.tick(79 - waited);
		assertEquals(ArenaState.RESTARTING, arena().getState());
		server.tick(1);
		assertEquals(ArenaState.WAITING, arena().getState());
		for (Player x : p) {
			assertEquals(new Location(server.getWorld("world"), 10, 64, 10), x.getLocation());
		}
	}

	@Test
	public void sidebarsShowTheLobbyWaitingStartingAndGameLines() throws Exception {
		startWithArena();
		// The key LobbyScoreabord is used as spelled, and the lobby sidebar is cut down to a state
		// line and a player count line.
		messages().set("LobbyScoreabord", Arrays.asList("%state%", "&a%players%&7/&a%maxplayers%"));
		List<String> game = messages().getStringList("GameScoreboard");
		// %state% on the game sidebar gives the bow's state, shown here as Free.
		game.set(1, "&fBow: %state%");
		messages().set("GameScoreboard", game);
		Player m = op("M"), d = op("D");
		pm(m).addAssasinPass(1);
		server.tick(1);
		assertTrue(side(m).contains("Welcome to"), side(m).toString());
		assertEquals("------------", side(m).get(0));
		run(m, "mm join test");
		server.tick(20);
		assertTrue(side(m).containsAll(Arrays.asList("Waiting", "1/4")), side(m).toString());
		run(m, "mm leave");
		server.tick(20);
		assertEquals(Utils.chat(messages().getString("MainName")), m.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getDisplayName());
		run(m, "mm join test");
		run(d, "mm join test");
		server.tick(20);
		// Two players give STARTING with 0:03 left after 20 ticks, and 60 more ticks bring the
		// game lines.
		assertTrue(side(m).containsAll(Arrays.asList("Starting", "2/4", "0:03")), side(m).toString());
		server.tick(60);
		assertTrue(side(m).containsAll(Arrays.asList("In game", "Bow: Free", "Murderer", "Players: 2", "Murderers: 1", "Detectives: 1", "Gold: 0", "Kills: 0")),
				side(m).toString());
	}

	@Test
	public void twoArenasPlayAtOnceAndAResetClearsOnlyItsOwnStats() throws Exception {
		// A copy of the arena without the arenas: header, renamed loft and set in world loft, adds
		// a second arena to the same file.
		install("arenas.yml", ARENA + ARENA.replace("arenas:\n", "").replace("test", "loft").replace("world: arena", "world: loft"));
		start();
		Player m = op("M"), d = op("D"), n = op("N"), e = op("E");
		pm(m).addAssasinPass(1);
		pm(n).addAssasinPass(1);
		run(n, "mm join loft");
		run(e, "mm join loft");
		startRound(m, d);
		server.tick(200);
		m.changeHeldSlot(8);
		m.attack(d);
		server.tick(80);
		assertEquals(ArenaState.WAITING, arena().getState());
		Arena loft = AlleNor.getGameManager().getArena("loft");
		assertEquals(ArenaState.INGAME, loft.getState());
		n.changeHeldSlot(8);
		n.attack(e);
		assertEquals(1, pm(n).getKills());
		// The kill counts in n's lasting figures, in loft's round stats and, after 20 ticks, on
		// n's sidebar.
		assertEquals(1, loft.getStat(n.getUniqueId()).getKills());
		server.tick(20);
		assertTrue(side(n).contains("Kills: 1"), side(n).toString());
	}

	private List<String> side(Player p) {
		return p.getScoreboard().getSidebar().stream().map(ChatColor::stripColor).collect(Collectors.toList());
	}

	/**
	 * Counts gold-ingot item entities, not the number of ingots they hold.
	 */
	private long gold() {
		return arenaWorld().getEntities().stream()
				.filter(e -> e instanceof Item && ((Item) e).getItemStack().getType() == Material.GOLD_INGOT).count();
	}

	private org.bukkit.configuration.file.FileConfiguration messages() {
		return AlleNorConfigManager.getInstance().getMessages();
	}
}
