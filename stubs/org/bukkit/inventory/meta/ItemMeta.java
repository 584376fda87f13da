// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;
	private Set<ItemFlag> flags = new LinkedHashSet<ItemFlag>();

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	public void addItemFlags(ItemFlag... itemFlags) {
		for (ItemFlag f : itemFlags) {
			flags.add(f);
		}
	}

	/** A copy, as on a server: adding to it does not change the meta. */
	public Set<ItemFlag> getItemFlags() {
		return new LinkedHashSet<ItemFlag>(flags);
	}

	/** True when nothing is set (an item with such a meta counts as one without). */
	public boolean isEmpty() {
		return displayName == null && !hasLore() && flags.isEmpty();
	}

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta m = (ItemMeta) super.clone();
			m.lore = lore == null ? null : new ArrayList<String>(lore);
			m.flags = new LinkedHashSet<ItemFlag>(flags);
			return m;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		ItemMeta m = (ItemMeta) o;
		return same(displayName, m.displayName) && same(hasLore() ? lore : null, m.hasLore() ? m.lore : null)
				&& flags.equals(m.flags);
	}

	@Override
	public int hashCode() {
		return (displayName == null ? 0 : displayName.hashCode()) * 31 + flags.hashCode();
	}

	protected static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{name=" + displayName + ",lore=" + lore + ",flags=" + flags + "}";
	}
}
