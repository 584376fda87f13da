// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.command;

public abstract class Command {

	private final String name;
	private String usageMessage;

	protected Command(String name) {
		this.name = name;
		this.usageMessage = "/" + name;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usageMessage;
	}

	public Command setUsage(String usage) {
		this.usageMessage = usage;
		return this;
	}
}
