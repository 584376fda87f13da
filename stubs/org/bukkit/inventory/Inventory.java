// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/** Slots hold their own stacks (set and added stacks are copied); an empty slot is null. */
public class Inventory {
	private final String title;
	private final ItemStack[] slots;

	public Inventory(int size, String title) {
		this.title = title;
		this.slots = new ItemStack[size];
	}

	public int getSize() {
		return slots.length;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = empty(item) ? null : item.clone();
	}

	/** Fills similar stacks first, then empty slots; returns what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			// Null, AIR and empty stacks are skipped here, while Bukkit throws
			// IllegalArgumentException for a null item.
			if (empty(item)) {
				continue;
			}
			int amount = item.getAmount();
			int max = item.getMaxStackSize();
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] != null && slots[s].isSimilar(item) && slots[s].getAmount() < max) {
					int put = Math.min(amount, max - slots[s].getAmount());
					slots[s].setAmount(slots[s].getAmount() + put);
					amount -= put;
				}
			}
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] == null) {
					int put = Math.min(amount, max);
					slots[s] = item.clone();
					slots[s].setAmount(put);
					amount -= put;
				}
			}
			if (amount > 0) {
				ItemStack rest = item.clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	/** Takes each amount across similar stacks; returns what could not be taken, by argument index. */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			int amount = item.getAmount();
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] != null && slots[s].isSimilar(item)) {
					int take = Math.min(amount, slots[s].getAmount());
					slots[s].setAmount(slots[s].getAmount() - take);
					if (slots[s].getAmount() <= 0) {
						slots[s] = null;
					}
					amount -= take;
				}
			}
			if (amount > 0) {
				ItemStack rest = item.clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	/** True when a slot holds an equal stack (same type, meta and amount). */
	public boolean contains(ItemStack item) {
		for (ItemStack s : slots) {
			if (s != null && s.equals(item)) {
				return true;
			}
		}
		return false;
	}

	public boolean contains(Material type) {
		return first(type) >= 0;
	}

	/** Empties every slot holding an equal stack. */
	public void remove(ItemStack item) {
		for (int s = 0; s < slots.length; s++) {
			if (slots[s] != null && slots[s].equals(item)) {
				slots[s] = null;
			}
		}
	}

	public int first(Material type) {
		for (int s = 0; s < slots.length; s++) {
			if (slots[s] != null && slots[s].getType() == type) {
				return s;
			}
		}
		return -1;
	}

	/** A copy of the slot array; the stacks in it are the inventory's own. */
	public ItemStack[] getContents() {
		return slots.clone();
	}

	public void clear() {
		for (int s = 0; s < slots.length; s++) {
			slots[s] = null;
		}
	}

	private static boolean empty(ItemStack item) {
		return item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
	}
}
