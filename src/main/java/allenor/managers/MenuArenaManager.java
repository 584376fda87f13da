package allenor.managers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

import util.Utils;

/**
 * The arena menu: one item per arena slot, named with the arena's name (ClickManager strips the
 * colours and looks that name up), with its prefix, state and players in the lore.
 */
public class MenuArenaManager {

	/**
	 * Slot to arena, filled by GameManager.loadArenas from slot 0 on. A reload overwrites the
	 * slots from 0, so a slot past the new count can still hold an arena that is gone; such slots
	 * stay empty in the menu.
	 */
	private static HashMap<Integer, Arena> menu = new HashMap<>();

	private FileConfiguration mes = AlleNorConfigManager.getInstance().getMessages();

	private Inventory inv;

	public static Map<Integer, Arena> getMenu() {
		return menu;
	}

	/**
	 * Builds the menu and refreshes it once a second.
	 */
	public void runInventory() {
		// The title is read only when the inventory is made; a refresh rebuilds it only when the
		// size changes.
		inv = Bukkit.createInventory(null, getSize(), Utils.chat(mes.getString("MenuArenasTitle")));
		new BukkitRunnable() {
			@Override
			public void run() {
				updateInventory();
			}
		}.runTaskTimer(AlleNor.getInstance(), 0L, 20L);
	}

	public Inventory getArenas() {
		return inv;
	}

	/**
	 * Rows of nine, enough for the highest slot, at most six rows.
	 */
	private int getSize() {
		int highest = 0;
		for (int slot : menu.keySet()) {
			if (slot + 1 > highest) {
				highest = slot + 1;
			}
		}
		// Rounds up to whole rows. Slots 0 to 9 give highest 10 and (10 + 8) / 9 = 2 rows, so 18
		// slots. No arenas still gives one row.
		int size = ((highest + 8) / 9) * 9;
		if (size < 9) {
			size = 9;
		}
		// A chest has at most six rows. Arenas in slot 54 and up are never shown, because
		// updateInventory stops at the inventory's size.
		if (size > 54) {
			size = 54;
		}
		return size;
	}

	public void updateInventory() {
		// A reload with more arenas may need more rows; the new menu is what /mm menu opens next.
		if (inv.getSize() != getSize()) {
			inv = Bukkit.createInventory(null, getSize(), Utils.chat(mes.getString("MenuArenasTitle")));
		}
		GameManager gm = AlleNor.getGameManager();
		// Slots with no arena are cleared each second, so an item left from an earlier arena
		// disappears.
		for (int slot = 0; slot < inv.getSize(); slot++) {
			Arena arena = menu.get(slot);
			// Only the arena registered under that name now is shown.
			if (arena == null || gm.getArena(arena.getName()) != arena) {
				inv.setItem(slot, null);
				continue;
			}
			inv.setItem(slot, getItem(arena));
		}
	}

	private ItemStack getItem(Arena arena) {
		ItemStack item = new ItemStack(getMaterial(arena.getState()));
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(Utils.chat("&a" + arena.getName()));
		List<String> lore = new ArrayList<>();
		lore.add(Utils.chat(arena.getPrefix()));
		lore.add(Utils.chat(mes.getString(arena.getState().name())));
		// Players now in the game over the maximum, e.g. 3/8.
		lore.add(Utils.chat("&e" + arena.getPlayersInGame().size() + "&7/&e" + arena.getMaxPlayers()));
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	private Material getMaterial(ArenaState state) {
		switch (state) {
		case WAITING:
			return Material.EMERALD;
		case STARTING:
			return Material.MAGMA_CREAM;
		// INGAME and RESTARTING both show a barrier.
		default:
			return Material.BARRIER;
		}
	}
}
