// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.permissions;

/** A named permission node. By default only operators have it. */
public class Permission {

	private final String name;
	private String description;

	public Permission(String name) {
		this(name, "");
	}

	public Permission(String name, String description) {
		this.name = name;
		this.description = description == null ? "" : description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description == null ? "" : description;
	}

	@Override
	public String toString() {
		return "Permission(" + name + ")";
	}
}
