/*
 * Starts the plugin in the same folder once per server version and checks several things each
 * time. The matching adapter class must be chosen and mystery potions must hide their effects.
 * Titles, subtitles, action bars and the shop inventory title must reach the player. Picking up
 * gold must pay exactly one reward while an arrow pays nothing. A version missing from the table
 * must leave the plugin disabled.
 */
package epic.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import allenor.handlers.MysteryPotions;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

public class VersionsTest extends ServerTest {

	/**
	 * Pairs of server version and expected adapter simple name. One adapter can serve a version it
	 * is not named after, for example 1.8.8 maps to the 1_8_4 class.
	 */
	private static final String[][] VERSIONS = {{"1.8", "ZendeVan_1_8"}, {"1.8.3", "ZendeVan_1_8_3"},
			{"1.8.8", "ZendeVan_1_8_4"}, {"1.9", "ZendeVan_1_9"}, {"1.9.4", "ZendeVan_1_9_4"}, {"1.10.2", "ZendeVan_1_10"},
			{"1.11.2", "ZendeVan_1_11"}, {"1.12.2", "ZendeVan_1_12"}, {"1.13", "ZendeVan_1_13"},
			{"1.13.2", "ZendeVan_1_13_1"}, {"1.14.4", "EpicMurderMystey_1_14"}};

	@Test
	public void eachVersionGetsItsAdapterAndGoldListenerAndAnUnknownOneDisables() throws Exception {
		install("arenas.yml", ARENA);
		for (String[] v : VERSIONS) {
			server = Server.start(folder, v[0]);
			assertEquals(v[1], AlleNor.getAPI().getClass().getSimpleName(), v[0]);
			assertTrue(MysteryPotions.getMysteryPotions().get(0).getItemMeta().getItemFlags().contains(ItemFlag.HIDE_POTION_EFFECTS), v[0]);
			Player p = server.join("Alice");
			p.setOp(true);
			AlleNor.getAPI().sendTitle(p, "Hello", "World", 0, 20, 0);
			AlleNor.getAPI().sendActionBar(p, "Bar");
			assertEquals("Hello", p.getTitles().get(p.getTitles().size() - 1), v[0]);
			assertEquals("World", p.getSubtitles().get(p.getSubtitles().size() - 1), v[0]);
			assertEquals("Bar", p.getActionBars().get(p.getActionBars().size() - 1), v[0]);
			p.openInventory(AlleNor.getShopManager().getShopInventory());
			// A click on slot 0 of the open shop, built only to feed the adapter's title lookup.
			InventoryClickEvent click = new InventoryClickEvent(p.getOpenInventory(), InventoryType.SlotType.CONTAINER, 0, false);
			assertEquals(message("ShopTitleMenu"), AlleNor.getAPI().getInventoryTitle(click), v[0]);
			p.closeInventory();
			server.dispatchCommand(p, "mm join test");
			p.pickup(p.getWorld().dropItem(p.getLocation(), new ItemStack(Material.GOLD_INGOT)));
			p.pickup(p.getWorld().dropItem(p.getLocation(), new ItemStack(Material.ARROW)));
			// Two pickups but exactly one gold reward of amount 1, so the arrow must not trigger
			// it.
			assertEquals(1, Collections.frequency(p.getMessages(), message("RewardForPickUpGold").replace("%amount%", "1")), v[0]);
			// Stopped each round so the next version starts afresh in the same folder.
			server.stop();
		}
		server = Server.start(folder, "1.7.10");
		assertFalse(server.getPluginManager().isPluginEnabled(server.getPlugin()));
	}
}
