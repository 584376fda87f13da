// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	/** A copy of the meta (PotionMeta for POTION); null for AIR. */
	public ItemMeta getItemMeta() {
		if (meta != null) {
			return meta.clone();
		}
		if (type == Material.AIR) {
			return null;
		}
		if (type == Material.POTION) {
			return new PotionMeta();
		}
		// Other types get a plain ItemMeta, where Bukkit gives type-specific metas.
		return new ItemMeta();
	}

	/**
	 * Always true, storing any meta on any type; Bukkit returns false when the meta does not suit
	 * the type.
	 */
	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null || meta.isEmpty() ? null : meta.clone();
		return true;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** Same type and meta; the amount may differ. */
	public boolean isSimilar(ItemStack o) {
		return o != null && o.type == type && (meta == null ? o.meta == null : meta.equals(o.meta));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && ((ItemStack) o).amount == amount;
	}

	@Override
	public int hashCode() {
		return (type.hashCode() * 31 + amount) * 31 + (meta == null ? 0 : meta.hashCode());
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack s = (ItemStack) super.clone();
			s.meta = meta == null ? null : meta.clone();
			return s;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}";
	}
}
