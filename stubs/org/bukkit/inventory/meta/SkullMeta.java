// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	private String owner;

	public boolean hasOwner() {
		return owner != null;
	}

	public String getOwner() {
		return owner;
	}

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty() && owner == null;
	}

	@Override
	public SkullMeta clone() {
		return (SkullMeta) super.clone();
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && same(owner, ((SkullMeta) o).owner);
	}

	@Override
	public int hashCode() {
		return super.hashCode() * 31 + (owner == null ? 0 : owner.hashCode());
	}
}
