/*
 * Covers the arena menu and the shop through clicks on the open inventory. The menu joins the
 * arena in the clicked slot, and it refuses a stale item after arenas.yml changes under a reload.
 * The shop charges money for each pass or extra and refuses buyers who lack the money or the buy
 * permission. It hands over the extras when the round starts.
 */
package allenor.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import epic.main.AlleNor;
import epic.main.PlayerDataManager;
import epic.main.ServerTest;

import static org.bukkit.Material.*;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import util.Utils;

public class MenuShopTest extends ServerTest {

	@Test
	public void menuJoinsTheClickedArenaAndRefusesAGoneOne() throws Exception {
		startWithArena();
		Player alice = server.join("Alice"), bob = server.join("Bob");
		alice.setOp(true);
		bob.addPermission("mm.user.menu");
		server.tick(1); // the menu fills on the first tick
		run(alice, "mm menu");
		assertEquals(message("MenuArenasTitle"), alice.getOpenInventory().getTopInventory().getTitle());
		alice.click(0, false);
		assertTrue(arena().getPlayersInGame().contains(alice.getUniqueId()));
		server.tick(20);
		// Lore entry 2 shows players over the maximum, so one player of four reads 1/4 once 20
		// ticks refresh the item.
		assertEquals(Utils.chat("&e1&7/&e4"), AlleNor.getArenaManager().getArenas().getItem(0).getItemMeta().getLore().get(2));
		run(bob, "mm menu");
		// Renaming test to other and reloading leaves Bob's open menu showing an arena that is
		// gone.
		install("arenas.yml", ARENA.replace("test", "other"));
		run(alice, "mma reload");
		bob.click(0, false); // the stale item, before the next refresh
		assertEquals(message("DoesNotExist"), last(bob));
		assertFalse(AlleNor.getGameManager().isInArena(bob));
	}

	@Test
	public void shopSellsPassesOnlyWithMoneyAndPermissionAndTheExtrasComeAtTheStart() throws Exception {
		startWithArena();
		Player alice = server.join("Alice"), bob = server.join("Bob");
		for (Player p : new Player[] {alice, bob}) {
			p.addPermission("mm.user.shop");
			run(p, "mm shop");
		}
		alice.addPermission("mm.user.shop.buy.detectivepass");
		alice.addPermission("mm.user.shop.buy.Murdererpass"); // as the plug-in registers it
		for (Material m : new Material[] {GOLD_AXE, GOLD_SWORD, IRON_AXE, IRON_SWORD, GOLD_BARDING, ARROW, COMPASS, BOW, SNOW_BALL}) {
			assertTrue(AlleNor.getShopManager().getShopInventory().contains(m), m.name());
		}
		assertEquals(message("ShopTitleMenu"), alice.getOpenInventory().getTopInventory().getTitle());
		PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(alice.getUniqueId());
		pm.giveMoney(250);
		// Slots 9 and 10 buy the two passes, which cost 200 together because 250 falls to 50.
		alice.click(9, false);
		alice.click(10, false);
		assertEquals(50, pm.getMoney());
		assertTrue(pm.checkMurderers(1) && pm.checkDetectives(1));
		assertEquals(Sound.ENTITY_EXPERIENCE_ORB_PICKUP, alice.getSounds().get(0));
		// A second detective pass is refused for lack of money, and the balance and pass count
		// stay unchanged.
		alice.click(10, false);
		assertEquals(message("InsufficientFunds"), last(alice));
		assertEquals(50, pm.getMoney());
		assertFalse(pm.checkDetectives(2));
		// Bob can open the shop but holds no buy node.
		bob.click(10, false);
		assertEquals(message("YouDontHavePermission"), last(bob));

		for (String node : new String[] {"fakedetective", "snowballs", "gm1", "gm2"}) {
			alice.addPermission("mm.user.shop.buy." + node);
		}
		pm.giveMoney(150);
		// The four extras cost 200 in all: the 50 left plus 150 ends at exactly 0.
		for (int slot : new int[] {13, 14, 15, 17}) {
			alice.click(slot, false);
		}
		assertEquals(0, pm.getMoney());
		assertTrue(pm.checkGoldMultiplierOne(1) && pm.checkGoldMultiplierTwo(1));
		assertFalse(pm.checkAccomplice(1) || pm.checkMurderers(2));
		alice.setOp(true);
		bob.setOp(true);
		// The fake detective pass is spent when the round starts, and the compass and four
		// snowballs are in the inventory by then.
		startRound(alice, bob);
		assertTrue(alice.getInventory().contains(new ItemStack(COMPASS)));
		assertTrue(alice.getInventory().contains(new ItemStack(SNOW_BALL, 4)));
		assertFalse(pm.checkFakeDetective(1));
	}

	/**
	 * Latest chat message the player has received.
	 */
	private static String last(Player p) {
		return p.getMessages().get(p.getMessages().size() - 1);
	}
}
