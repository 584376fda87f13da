/*
 * Checks gold pickup and the potion table. Each ingot pays money and counts toward the round's
 * gold. Ten ingots turn into a bow and an arrow, or two ghast tears for s, and later tens add an
 * arrow. An enchantment table sells a named mystery potion for three ingots. A second test sets an
 * older server version only while the round is set up, then checks how a stack that passes ten is
 * traded.
 */
package allenor.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import allenor.managers.RoundBase;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

public class GoldAndPotionTest extends RoundBase {

	/**
	 * Picks up n single ingots dropped at the player's feet, one pickup each.
	 */
	private void pickGold(Player p, int n) {
		for (int k = 0; k < n; k++) {
			p.pickup(p.getWorld().dropItem(p.getLocation(), new ItemStack(Material.GOLD_INGOT)));
		}
	}

	@Test
	public void goldPaysAndTheTenthIngotBecomesABowAndArrowOrABullet() throws Exception {
		Player[] p = play("MDSI");
		Player i = p[3], s = p[2];
		pickGold(i, 10);
		// Each ingot's reward message names an amount of 1; ten ingots give 10 money and 10 gold
		// in the round's stat.
		assertTrue(i.getMessages().contains(message("RewardForPickUpGold").replace("%amount%", "1")));
		assertEquals(10, pm(i).getMoney());
		assertEquals(10, arena().getStat(i.getUniqueId()).getGold());
		pickGold(s, 10);
		// The ten ingots stay until 20 ticks pass; then they are gone, and a bow with one arrow is
		// in i's inventory.
		assertEquals(10, count(i, Material.GOLD_INGOT));
		server.tick(20);
		assertEquals(0, count(i, Material.GOLD_INGOT));
		assertEquals(1, count(i, Material.BOW));
		assertEquals(1, count(i, Material.ARROW));
		assertEquals(0, count(s, Material.GOLD_INGOT));
		// For its ten ingots, s gets two ghast tears instead.
		assertEquals(2, count(s, Material.GHAST_TEAR));
		pickGold(i, 10);
		server.tick(20);
		// The next ten ingots add only an arrow, since the bow is already held.
		assertEquals(1, count(i, Material.BOW));
		assertEquals(2, count(i, Material.ARROW));
		pickGold(i, 8);
		// Eight single ingots plus a stack of 3 make 11: ten are traded for an arrow and one ingot
		// stays.
		i.pickup(arenaWorld().dropItem(i.getLocation(), new ItemStack(Material.GOLD_INGOT, 3)));
		server.tick(20);
		assertEquals(3, count(i, Material.ARROW));
		assertEquals(1, count(i, Material.GOLD_INGOT));
	}

	@Test
	public void olderServersTradeAStackThatPassesTheTarget() throws Exception {
		// Set before the round is built and cleared right after, so only the setup sees the older
		// version.
		System.setProperty("standin.version", "1.10.2-R0.1-SNAPSHOT");
		Player i = play("MDI")[2];
		System.clearProperty("standin.version");
		pickGold(i, 8);
		i.pickup(arenaWorld().dropItem(i.getLocation(), new ItemStack(Material.GOLD_INGOT, 3)));
		server.tick(20);
		assertEquals(1, count(i, Material.BOW));
		// Here too 8 plus 3 gives a bow with one ingot left over.
		assertEquals(1, count(i, Material.GOLD_INGOT));
	}

	@Test
	public void potionBlockSellsForGoldAndDrinkingShowsItsName() throws Exception {
		Player i = play("MDI")[2];
		Block table = arenaWorld().getBlockAt(-20, 64, -20);
		table.setType(Material.ENCHANTMENT_TABLE);
		// With an arrow and 2 ingots, the first click fails with DontHaveMoney for an amount of 3.
		i.getInventory().addItem(new ItemStack(Material.ARROW), new ItemStack(Material.GOLD_INGOT, 2));
		i.interact(Action.RIGHT_CLICK_BLOCK, table);
		i.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 1));
		i.interact(Action.RIGHT_CLICK_BLOCK, table);
		// Only one DontHaveMoney message is sent: the second click, with 3 ingots, buys and leaves
		// none.
		assertEquals(1, Collections.frequency(i.getMessages(), message("DontHaveMoney").replace("%amount%", "3")));
		assertEquals(0, count(i, Material.GOLD_INGOT));
		assertTrue(i.getMessages().contains(message("YouHaveBoughtAMysteriousPotion").replace("[PREFIX]", util.Utils.chat(arena().getPrefix()))));
		// The bought potion lies as an item at y 63, below the table's x and z.
		Item potion = (Item) arenaWorld().getNearbyEntities(at(-20, 63, -20), 0, 0, 0).stream()
				.filter(e -> e instanceof Item).findFirst().get();
		String name = potion.getItemStack().getItemMeta().getDisplayName();
		assertNotNull(name);
		i.pickup(potion);
		i.changeHeldSlot(i.getInventory().first(Material.POTION));
		i.consume();
		// Drinking shows the potion's display name as the latest title.
		assertEquals(name, i.getTitles().get(i.getTitles().size() - 1));
		server.tick(1);
		// One tick after drinking, no empty bottle is left in the inventory.
		assertEquals(0, count(i, Material.GLASS_BOTTLE));
	}
}
