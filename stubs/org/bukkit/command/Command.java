// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {

	private final String name;
	private String description = "";
	private String usageMessage;
	private List<String> aliases = new ArrayList<String>();
	private String permission;
	private String permissionMessage;

	protected Command(String name) {
		this.name = name;
		this.usageMessage = "/" + name;
	}

	/** Runs the command; returns false when it was not used correctly. */
	public abstract boolean execute(CommandSender sender, String label, String[] args);

	public String getName() {
		return name;
	}

	public String getLabel() {
		return name;
	}

	public List<String> getAliases() {
		return aliases;
	}

	public Command setAliases(List<String> aliases) {
		this.aliases = new ArrayList<String>(aliases);
		return this;
	}

	public String getDescription() {
		return description;
	}

	public Command setDescription(String description) {
		this.description = description == null ? "" : description;
		return this;
	}

	public String getUsage() {
		return usageMessage;
	}

	public Command setUsage(String usage) {
		this.usageMessage = usage == null ? "" : usage;
		return this;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getPermissionMessage() {
		return permissionMessage;
	}

	public Command setPermissionMessage(String permissionMessage) {
		this.permissionMessage = permissionMessage;
		return this;
	}

	/** False (and a message to the sender) when the sender lacks this command's permission. */
	public boolean testPermission(CommandSender target) {
		if (permission == null || permission.isEmpty() || target.hasPermission(permission)) {
			return true;
		}
		if (permissionMessage == null) {
			target.sendMessage("\u00A7cI'm sorry, but you do not have permission to perform this command. "
					+ "Please contact the server administrators if you believe that this is in error.");
		} else if (!permissionMessage.isEmpty()) {
			for (String line : permissionMessage.replace("<permission>", permission).split("\n")) {
				target.sendMessage(line);
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return getClass().getName() + "(" + name + ")";
	}
}
