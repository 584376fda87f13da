// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * A click in an open inventory view. Raw slots below the top inventory's size are top slots; the
 * rest are the player's inventory as a client numbers them (27 main slots 9-35, then hotbar 0-8).
 */
public class InventoryClickEvent extends Event {

	private boolean cancel;
	private final InventoryView view;
	private final InventoryType.SlotType slotType;
	private final int rawSlot;
	private final boolean shift;

	public InventoryClickEvent(InventoryView view, InventoryType.SlotType type, int slot, boolean shift) {
		this.view = view;
		this.slotType = type;
		this.rawSlot = slot;
		this.shift = shift;
	}

	public InventoryView getView() {
		return view;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	/** The inventory the raw slot belongs to. */
	public Inventory getClickedInventory() {
		// A negative raw slot counts as top here; Bukkit gives null for a click outside the
		// window.
		return rawSlot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory();
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public InventoryType.SlotType getSlotType() {
		return slotType;
	}

	/** The slot number within the clicked inventory. */
	public int getSlot() {
		int top = view.getTopInventory().getSize();
		if (rawSlot < top) {
			return rawSlot;
		}
		int slot = rawSlot - top;
		return slot >= 27 ? slot - 27 : slot + 9;
	}

	public ItemStack getCurrentItem() {
		return getClickedInventory().getItem(getSlot());
	}

	public boolean isShiftClick() {
		return shift;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
