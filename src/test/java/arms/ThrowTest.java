/*
 * Checks thrown weapons, whose flights appear as armor stands in the arena world. A throw kills
 * players in its path but passes teammates and dead players, pays the thrower and puts the weapon
 * on a cooldown shown on the action bar. Its flight ends on its own, or once its thrower dies or
 * quits.
 */
package arms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import allenor.managers.RoundBase;
import epic.main.Countdown;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.Test;

public class ThrowTest extends RoundBase {

	@Test
	public void thrownSwordAndAxeKillInTheirPathPastTeammatesAndWaitTheCooldown() throws Exception {
		Player[] p = play("MDAII");
		Player m = p[0], a = p[2];
		// Yaw -90 faces positive x, so the innocent at x 6 lies in the path.
		m.teleport(at(0, 64, 0, -90));
		p[3].teleport(at(6, 64, 0));
		m.changeHeldSlot(8);
		m.interact(Action.RIGHT_CLICK_AIR, null);
		server.tick(40);
		assertTrue(arena().isDead(p[3].getUniqueId()));
		assertTrue(m.getMessages().contains(message("RewardForKillPlayer").replace("%amount%", "10")));
		assertEquals(1, pm(m).getKills());
		long stands = stands();
		assertTrue(m.getActionBars().isEmpty());
		// A second throw during the cooldown adds no armor stand.
		m.interact(Action.RIGHT_CLICK_AIR, null);
		server.tick(1);
		assertEquals(stands, stands());
		assertFalse(m.getActionBars().isEmpty());

		// The axe passes the murderer and kills the innocent standing at the same spot.
		a.teleport(at(0, 64, 20, -90));
		m.teleport(at(4, 64, 20));
		p[4].teleport(at(4, 64, 20));
		a.changeHeldSlot(8);
		a.interact(Action.RIGHT_CLICK_AIR, null);
		server.tick(40);
		assertFalse(arena().isDead(m.getUniqueId()));
		assertTrue(arena().isDead(p[4].getUniqueId()));
		assertEquals(10, pm(a).getMoney());

		// Past a dead player into open air: no kill, and both flights end. Cooldowns are wall-clock time.
		Countdown.cooldowns.clear();
		p[3].teleport(at(6, 64, -10));
		m.teleport(at(0, 64, -10, -90));
		m.interact(Action.RIGHT_CLICK_AIR, null);
		a.interact(Action.RIGHT_CLICK_AIR, null);
		server.tick(240);
		assertEquals(1, pm(m).getKills());
		assertEquals(stands, stands());
	}

	@Test
	public void goldSwordPassesTeammatesHitsNoneOnceItsThrowerIsDeadAndGoldFlightsEnd() throws Exception {
		// Lower-case m and a get the gold passes from RoundBase.
		Player[] p = play("mDaII");
		Player m = p[0], a = p[2];
		m.teleport(at(0, 64, 0, -90));
		a.teleport(at(6, 64, 0));
		p[3].teleport(at(6, 64, 0));
		m.changeHeldSlot(8);
		m.interact(Action.RIGHT_CLICK_AIR, null);
		server.tick(40);
		assertFalse(arena().isDead(a.getUniqueId()));
		assertTrue(arena().isDead(p[3].getUniqueId()));

		long stands = stands();
		p[4].teleport(at(8, 64, 0));
		Countdown.cooldowns.clear();
		m.interact(Action.RIGHT_CLICK_AIR, null);
		// The detective kills m just after the throw, so the sword hits no one and its flight
		// ends.
		p[1].launchProjectile(Arrow.class).hit(m);
		server.tick(240);
		assertFalse(arena().isDead(p[4].getUniqueId()));
		assertEquals(stands, stands());

		a.teleport(at(0, 64, 20, -90));
		a.changeHeldSlot(8);
		a.interact(Action.RIGHT_CLICK_AIR, null);
		// The thrower quits mid-flight, and within 4 ticks the stand is gone.
		server.quit(a);
		server.tick(4);
		assertEquals(stands, stands());
	}

	private long stands() {
		return arenaWorld().getEntities().stream().filter(e -> e instanceof ArmorStand).count();
	}
}
