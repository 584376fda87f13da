/*
 * Checks that joining arena test stops a player from placing and breaking blocks, clicking
 * inventory slots and taking hits, while the same four actions go through before joining. A hit
 * lands only once the round runs, and then it takes one of 20 health.
 */
package allenor.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import epic.main.ServerTest;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class ProtectionTest extends ServerTest {

	@Test
	public void playersInAnArenaNeitherBuildNorMoveItemsAndTakeDamageOnlyInTheRound() throws Exception {
		startWithArena();
		Player alice = server.join("Alice"), bob = server.join("Bob");
		Block block = server.getWorld("world").getBlockAt(3, 64, 3);
		assertFalse(alice.placeBlock(block, Material.STONE).isCancelled());
		assertFalse(alice.breakBlock(block).isCancelled());
		assertFalse(alice.click(10, false).isCancelled());
		assertFalse(bob.attack(alice).isCancelled());
		alice.setOp(true);
		bob.setOp(true);
		run(alice, "mm join test");
		run(bob, "mm join test");
		assertTrue(alice.placeBlock(block, Material.STONE).isCancelled());
		assertEquals(Material.AIR, block.getType());
		// The refused placement left air, so stone is set directly to give the break attempt a
		// block.
		block.setType(Material.STONE);
		assertTrue(alice.breakBlock(block).isCancelled());
		assertEquals(Material.STONE, block.getType());
		assertTrue(alice.click(10, false).isCancelled());
		assertTrue(bob.attack(alice).isCancelled());
		assertEquals(20, alice.getHealth());
		// A hundred ticks carries the two-player lobby countdown into the round.
		server.tick(20 * 5);
		assertFalse(bob.attack(alice).isCancelled());
		assertEquals(19, alice.getHealth());
	}
}
