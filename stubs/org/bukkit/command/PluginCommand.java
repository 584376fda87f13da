// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/** A command declared in plugin.yml; runs its executor (the plug-in itself until one is set). */
public class PluginCommand extends Command {

	private final Plugin owningPlugin;
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owningPlugin = owner;
		this.executor = owner instanceof CommandExecutor ? (CommandExecutor) owner : null;
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		if (!owningPlugin.isEnabled()) {
			throw new IllegalStateException("Cannot execute command '" + commandLabel + "' in plugin "
					+ owningPlugin.getName() + " - plugin is disabled.");
		}
		if (!testPermission(sender)) {
			return true;
		}
		boolean success = executor != null && executor.onCommand(sender, this, commandLabel, args);
		if (!success && getUsage().length() > 0) {
			for (String line : getUsage().replace("<command>", commandLabel).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return success;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor == null ? (owningPlugin instanceof CommandExecutor ? (CommandExecutor) owningPlugin : null) : executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public Plugin getPlugin() {
		return owningPlugin;
	}
}
