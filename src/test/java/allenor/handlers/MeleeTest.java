/*
 * Drives a round from RoundBase.play with a murderer, a detective, an accomplice holding the extra
 * gold pass (lower-case a) and an innocent, and checks melee hits. Teammates' hits are cancelled
 * and cost no health. A knife kill makes the victim a spectator, records the victim's death and
 * loss, and pays 10 into both the killer's lasting figures and the arena's round stats. The
 * accomplice's kill pays 20.
 */
package allenor.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import allenor.managers.Arena;
import allenor.managers.RoundBase;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class MeleeTest extends RoundBase {

	@Test
	public void knifeKillsPaysAndStoresTeamsCannotHurtEachOtherGoldAxePaysDouble() throws Exception {
		Player[] p = play("MDaI");
		Player m = p[0], d = p[1], a = p[2], i = p[3];
		Arena arena = arena();
		// Slot 8 holds the weapon both teammates attack with.
		m.changeHeldSlot(8);
		a.changeHeldSlot(8);
		assertTrue(m.attack(a).isCancelled());
		assertTrue(a.attack(m).isCancelled());
		assertEquals(20, a.getHealth());
		assertTrue(arena.isMurderer(m.getUniqueId()) && arena.isAccomplice(a.getUniqueId()));

		m.attack(i);
		assertEquals(GameMode.SPECTATOR, i.getGameMode());
		assertTrue(arena.isDead(i.getUniqueId()) && !arena.isInnocent(i.getUniqueId()));
		assertTrue(m.getMessages().contains(message("RewardForKillPlayer").replace("%amount%", "10")));
		assertEquals(10, pm(m).getMoney());
		assertEquals(1, pm(m).getKills());
		assertEquals(1, arena.getStat(m.getUniqueId()).getKills());
		assertEquals(10, arena.getStat(m.getUniqueId()).getGold());
		assertEquals(1, pm(i).getDeaths());
		assertEquals(1, pm(i).getLosses());

		a.attack(d);
		assertTrue(arena.isDead(d.getUniqueId()));
		assertTrue(a.getMessages().contains(message("RewardForKillPlayer").replace("%amount%", "20")));
		assertEquals(20, pm(a).getMoney());
	}
}
