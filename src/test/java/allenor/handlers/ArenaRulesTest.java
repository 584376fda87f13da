/*
 * Checks arena chat and item rules on rounds set up through RoundBase. One test sends chat before
 * and after a player is attacked. The other joins two players by command, then checks dropping,
 * armour stands, death drops, respawn, and what quitting clears.
 */
package allenor.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import epic.main.AlleNor;

import allenor.managers.RoundBase;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class ArenaRulesTest extends RoundBase {

	@Test
	public void chatStaysInTheArenaWorldAndSpectatorsOnlyReachSpectators() throws Exception {
		Player[] p = play("MDI");
		Player m = p[0], d = p[1], i = p[2], out = op("Out");
		server.chat(m, "hi");
		// The line reads M0: hi, and it reaches the other arena player but not the outside player.
		assertTrue(i.getMessages().contains("M0: hi"));
		assertFalse(out.getMessages().stream().anyMatch(s -> s.contains("hi")));
		// Once i has been attacked, its chat uses the SpectatorChat format and reaches i but not
		// the living d.
		m.changeHeldSlot(8);
		m.attack(i);
		server.chat(i, "boo");
		String line = message("SpectatorChat").replace("%player%", "I2").replace("%msg%", "boo");
		assertTrue(i.getMessages().contains(line));
		assertFalse(d.getMessages().contains(line));
	}

	@Test
	public void dropsStandsDeathDropsRespawnAndQuitting() throws Exception {
		startWithArena();
		Player a = op("A"), b = op("B"), out = op("Out");
		run(a, "mm join test");
		run(b, "mm join test");
		// The bed in slot 8 cannot be dropped while in the arena.
		assertTrue(a.drop(8).isCancelled());
		assertEquals(Material.BED, a.getInventory().getItem(8).getType());
		ArmorStand stand = server.getWorld("world").spawn(a.getLocation(), ArmorStand.class);
		// Armour stands are locked only for arena players, not for the outside player.
		assertTrue(a.manipulate(stand).isCancelled());
		assertFalse(out.manipulate(stand).isCancelled());
		b.damage(100);
		// The death leaves no item on the ground, and the respawn puts b at the arena's spectator
		// point.
		assertTrue(server.getWorld("world").getEntities().stream().noneMatch(e -> e instanceof Item));
		b.spigot().respawn();
		assertEquals(arena().getSpectator(), b.getLocation());

		pm(a);
		server.quit(a);
		assertFalse(arena().getPlayersInGame().contains(a.getUniqueId()));
		// After a's quit, the leave message counts 1 of 4 players.
		assertTrue(b.getMessages().contains(message("HasGoneOut").replace("%players%", "1").replace("%maxplayers%", "4").replace("%player%", "A")));
		assertFalse(AlleNor.getInstance().existsScoreboard(a.getUniqueId()));
		assertFalse(AlleNor.getInstance().existData(a.getUniqueId()));
	}
}
