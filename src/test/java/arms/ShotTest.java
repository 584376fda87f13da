/*
 * Checks arrow hits in rounds from RoundBase.play. The detective's arrow kills the murderer, pays
 * 20 and adds the detective to the heroes, after which a new arrow is removed and the cooldown
 * shows on the action bar. An arrow from the detective on an innocent kills both of them, while
 * the murderer's arrow on an innocent pays 10.
 */
package arms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import allenor.managers.RoundBase;

import org.bukkit.GameMode;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class ShotTest extends RoundBase {

	@Test
	public void detectiveArrowKillsMurdererAsHeroAndTheNextArrowWaits() throws Exception {
		Player[] p = play("MD");
		Player m = p[0], d = p[1];
		d.launchProjectile(Arrow.class).hit(m);
		assertTrue(arena().isDead(m.getUniqueId()));
		assertTrue(d.getMessages().contains(message("RewardForKillPlayer").replace("%amount%", "20")));
		assertEquals(20, pm(d).getMoney());
		// Hero names carry a trailing space.
		assertTrue(arena().getHeroes().contains("D1 "));
		assertTrue(d.getActionBars().isEmpty());
		assertFalse(d.launchProjectile(Arrow.class).isValid());
		server.tick(1);
		assertFalse(d.getActionBars().isEmpty());
	}

	@Test
	public void detectiveArrowOnInnocentKillsBothAndTheMurderersPaysAnInnocentKill() throws Exception {
		Player[] p = play("MDII");
		p[1].launchProjectile(Arrow.class).hit(p[2]);
		for (Player x : new Player[] {p[1], p[2]}) {
			assertTrue(arena().isDead(x.getUniqueId()));
			assertEquals(GameMode.SPECTATOR, x.getGameMode());
		}
		p[0].launchProjectile(Arrow.class).hit(p[3]);
		assertTrue(arena().isDead(p[3].getUniqueId()));
		assertEquals(10, pm(p[0]).getMoney());
	}
}
