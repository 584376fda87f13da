// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/** A command declared in plugin.yml; runs its executor. */
public class PluginCommand extends Command {

	private final Plugin owningPlugin;
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owningPlugin = owner;
	}

	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		if (!owningPlugin.isEnabled()) {
			throw new IllegalStateException("Cannot execute command '" + commandLabel + "' in plugin "
					+ owningPlugin.getName() + " - plugin is disabled.");
		}
		// Without an executor this fails; Bukkit uses the plugin.
		boolean success = executor != null && executor.onCommand(sender, this, commandLabel, args);
		if (!success && getUsage().length() > 0) {
			for (String line : getUsage().replace("<command>", commandLabel).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return success;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public Plugin getPlugin() {
		return owningPlugin;
	}
}
