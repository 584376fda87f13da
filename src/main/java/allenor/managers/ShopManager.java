/*
 * Builds the shop inventory once, from the messages file for the title and the plug-in config for
 * the prices. It places nine items across the middle row, each with a coloured name and one lore
 * line holding its integer price. The built inventory is kept in a field and handed out by
 * getShopInventory, so loadShop must run first or the getter returns null.
 */
package allenor.managers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import util.Utils;

/**
 * The shop: one named item for each purchase ClickManager knows (it matches them by material),
 * each showing its configured price.
 */
public class ShopManager {

	private FileConfiguration mes = AlleNorConfigManager.getInstance().getMessages();

	private Inventory shop;

	/**
	 * The prices are read here once; ClickManager reads them again on every purchase.
	 */
	public void loadShop() {
		FileConfiguration cg = AlleNor.getInstance().getConfig();
		// 27 slots are three rows of nine, so slots 9 to 17 below fill exactly the second row.
		shop = Bukkit.createInventory(null, 27, Utils.chat(mes.getString("ShopTitleMenu")));
		// getInt reads a missing price key as 0, and that 0 is what the lore then shows.
		shop.setItem(9, getItem(Material.IRON_SWORD, "&4Murderer Pass", cg.getInt("PriceToBuyRoleMurderer")));
		shop.setItem(10, getItem(Material.BOW, "&9Detective Pass", cg.getInt("PriceToBuyRoleDetective")));
		shop.setItem(11, getItem(Material.IRON_AXE, "&cAccomplice Pass", cg.getInt("PriceToBuyRoleAccomplice")));
		shop.setItem(12, getItem(Material.GOLD_BARDING, "&eAssistant Pass", cg.getInt("PriceToBuyRoleAssistant")));
		shop.setItem(13, getItem(Material.GOLD_AXE, "&6Gold Multiplier I", cg.getInt("PriceToBuyGoldMultiplierAxe")));
		shop.setItem(14, getItem(Material.GOLD_SWORD, "&6Gold Multiplier II", cg.getInt("PriceToBuyGoldMultiplierSword")));
		shop.setItem(15, getItem(Material.COMPASS, "&bFake Detective", cg.getInt("PriceToBuyFakeInnocent")));
		// Extra arrows and snowballs read keys without the PriceToBuy prefix.
		shop.setItem(16, getItem(Material.ARROW, "&fExtra Arrows", cg.getInt("ArrowExtras")));
		shop.setItem(17, getItem(Material.SNOW_BALL, "&fSnowballs", cg.getInt("SnowBalls")));
	}

	public Inventory getShopInventory() {
		return shop;
	}

	/**
	 * Returns a single item of the material; for example, price 50 gives the lore text "&7Price:
	 * &e50" passed through Utils.chat.
	 */
	private ItemStack getItem(Material material, String name, int price) {
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(Utils.chat(name));
		List<String> lore = new ArrayList<>();
		lore.add(Utils.chat("&7Price: &e" + price));
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
}
