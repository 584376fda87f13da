/*
 * Follows the bow through one round and into the next. After the detective dies, a bow stand
 * appears, an innocent's tracker shows its distance, and the murderer standing next to it cannot
 * take it. The innocent collects it and becomes fake detective; on that player's death the bow
 * moves to the new spot, where another innocent takes it. After a new round starts, the next
 * detective death puts the bow back at x 10.
 */
package allenor.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import allenor.managers.Arena;
import allenor.managers.RoundBase;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

public class DeathTest extends RoundBase {

	@Test
	public void detectiveDeathLeavesABowThatTheTrackingInnocentTakesAndItsCarrierDropsItAgain() throws Exception {
		Player[] p = play("MDII");
		Player m = p[0], d = p[1], i = p[2], j = p[3];
		Arena arena = arena();
		m.changeHeldSlot(8);
		m.attack(d);
		assertEquals(GameMode.SPECTATOR, d.getGameMode());
		assertEquals(arena.getSpectator(), d.getLocation());
		assertEquals(1, pm(d).getDeaths());
		assertEquals(1, pm(d).getLosses());
		assertFalse(arena.isDetective(d.getUniqueId()));
		assertTrue(arena.isDead(d.getUniqueId()));
		assertTrue(i.getMessages().contains(message("TheDetectiveHasDied")));
		// The first bow stand is found at x 10.
		assertTrue(bowAt(10));

		assertEquals(message("BowTrackerName"), i.getInventory().getItem(4).getItemMeta().getDisplayName());
		i.changeHeldSlot(4);
		server.tick(1);
		// With the tracker from slot 4 held and one tick passed, its action bar shows a distance
		// of 10.
		assertTrue(i.getActionBars().contains(message("BowTracker").replace("%distance%", "10")));
		m.getInventory().setItem(5, new ItemStack(Material.COMPASS));
		m.teleport(at(22, 64, 0));
		m.changeHeldSlot(5);
		server.tick(1);
		// The compass reading for m at x 22 is 2, taken from the last action bar sent.
		assertEquals(message("PlayerTracker").replace("%distance%", "2"), m.getActionBars().get(m.getActionBars().size() - 1));
		m.changeHeldSlot(8);
		server.tick(1);
		int bars = m.getActionBars().size();
		server.tick(5);
		// With the compass put away, no more action bars reach m during the next five ticks.
		assertEquals(bars, m.getActionBars().size());

		m.teleport(at(10, 64, 1));
		server.tick(10);
		// After ten ticks next to the bow, the murderer still has no bow.
		assertEquals(0, count(m, Material.BOW));
		m.teleport(at(0, 64, 0));
		i.teleport(at(10, 64, 1));
		server.tick(10);
		assertEquals(Material.BOW, i.getInventory().getItem(8).getType());
		assertEquals(64, count(i, Material.ARROW));
		// Taking the bow puts it in slot 8 with 64 arrows and marks i as fake detective.
		assertTrue(arena.isFakeDetective(i.getUniqueId()));
		assertTrue(i.getTitles().contains(message("YouHaveCollectedTheBow")));
		server.tick(10);
		// Ten ticks later, nothing is left at the old bow spot.
		assertTrue(arenaWorld().getNearbyEntities(at(10, 64, 0), 0, 0, 0).isEmpty());

		i.teleport(at(20, 64, 0));
		m.attack(i);
		assertEquals(1, pm(i).getDeaths());
		assertEquals(1, pm(i).getLosses());
		// The death of i moves the bow to x 20 and clears x 10, and j's compass points at the new
		// spot.
		assertTrue(bowAt(20));
		assertFalse(bowAt(10));
		assertEquals(at(20, 64, 0), j.getCompassTarget());
		j.teleport(at(20, 64, 1));
		server.tick(10);
		assertEquals(Material.BOW, j.getInventory().getItem(8).getType());

		// The next round's detective death drops the bow at its own spot, not at the last round's.
		j.launchProjectile(Arrow.class).hit(m);
		// Eighty ticks pass after the arrow hits m, before replay is called.
		server.tick(80);
		replay(p);
		m.changeHeldSlot(8);
		m.attack(d);
		assertTrue(bowAt(10));
		assertFalse(bowAt(20));
	}

	/**
	 * True only when an armour stand holding a bow stands at exactly (x, 64, 0) in the arena
	 * world, since the search box has zero size.
	 */
	private boolean bowAt(double x) {
		return arenaWorld().getNearbyEntities(at(x, 64, 0), 0, 0, 0).stream()
				.anyMatch(e -> e instanceof ArmorStand && ((ArmorStand) e).getItemInHand().getType() == Material.BOW);
	}
}
