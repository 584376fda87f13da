/*
 * Checks the assistant's gun in a round with a murderer, a detective and an assistant set by
 * passes. A shot uses one ghast tear as its bullet and spawns a fireball. A click during the
 * cooldown or without a bullet fires nothing, and the cooldown shows on the action bar.
 */
package arms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import epic.main.AlleNor;
import epic.main.Countdown;
import epic.main.ServerTest;

import org.bukkit.Material;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.Test;

public class GunArmTest extends ServerTest {

	@Test
	public void assistantGunSpendsOneBulletPerShotAndNeedsOne() throws Exception {
		install("arenas.yml", ARENA.replace("assistants: 0", "assistants: 1"));
		start();
		Player a = server.join("A"), b = server.join("B"), c = server.join("C");
		for (Player p : new Player[] {a, b, c}) {
			p.setOp(true);
		}
		AlleNor.getInstance().getPlayerDataManager(a.getUniqueId()).addAssasinPass(1);
		AlleNor.getInstance().getPlayerDataManager(b.getUniqueId()).addDetectivePass(1);
		AlleNor.getInstance().getPlayerDataManager(c.getUniqueId()).addAssistantPass(1);
		startRound(a, b, c);
		assertTrue(arena().isAssistant(c.getUniqueId()));
		arena().addGun(a);
		a.getInventory().setHeldItemSlot(8);
		// The murderer's right-click with a gun keeps the ghast tear.
		a.interact(Action.RIGHT_CLICK_AIR, null);
		assertTrue(a.getInventory().contains(Material.GHAST_TEAR));
		c.getInventory().setHeldItemSlot(8);
		c.interact(Action.RIGHT_CLICK_AIR, null);
		assertEquals(1, fireballs(c));
		assertFalse(c.getInventory().contains(Material.GHAST_TEAR));
		// A new bullet leaves the cooldown alone to decide the next click.
		arena().addGun(c);
		c.interact(Action.RIGHT_CLICK_AIR, null); // in the cooldown: no shot, the bullet stays
		assertEquals(1, fireballs(c));
		assertTrue(c.getInventory().contains(Material.GHAST_TEAR));
		server.tick(1);
		assertFalse(c.getActionBars().isEmpty());
		Countdown.cooldowns.clear(); // the cooldown runs on the wall clock
		c.interact(Action.RIGHT_CLICK_AIR, null);
		assertEquals(2, fireballs(c));
		Countdown.cooldowns.clear();
		// With the bullet spent and the cooldown cleared, no fireball follows.
		c.interact(Action.RIGHT_CLICK_AIR, null);
		assertEquals(2, fireballs(c));
	}

	/**
	 * Counts fireballs still valid in the player's world.
	 */
	private long fireballs(Player c) {
		return c.getWorld().getEntities().stream().filter(e -> e instanceof Fireball && e.isValid()).count();
	}
}
