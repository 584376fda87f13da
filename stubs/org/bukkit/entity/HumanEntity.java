// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {
	private final PlayerInventory inventory = new PlayerInventory();
	private GameMode gameMode = GameMode.SURVIVAL;
	private InventoryView openView;

	public PlayerInventory getInventory() {
		return inventory;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	/** The held stack (an AIR stack when the hand is empty). */
	public ItemStack getItemInHand() {
		return inventory.getItemInMainHand();
	}

	/** Opens the inventory above the player's own; the view is kept until closed. */
	public InventoryView openInventory(Inventory inv) {
		openView = new InventoryView(inv, inventory, this);
		return openView;
	}

	/** The open view, or null when none is open. */
	public InventoryView getOpenInventory() {
		// Null here when nothing is open; Bukkit gives the player's own inventory view.
		return openView;
	}

	public void closeInventory() {
		openView = null;
	}
}
