// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/** Static access to the running server. */
public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static String getBukkitVersion() {
		return server.getBukkitVersion();
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Messenger getMessenger() {
		return server.getMessenger();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static ScoreboardManager getScoreboardManager() {
		return server.getScoreboardManager();
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static Player getPlayer(UUID id) {
		return server.getPlayer(id);
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static Player getPlayerExact(String name) {
		return server.getPlayerExact(name);
	}

	public static OfflinePlayer getOfflinePlayer(UUID id) {
		return server.getOfflinePlayer(id);
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static World getWorld(UUID id) {
		return server.getWorld(id);
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}

	public static World createWorld(WorldCreator creator) {
		return server.createWorld(creator);
	}

	public static Inventory createInventory(InventoryHolder holder, int size, String title) {
		return server.createInventory(holder, size, title);
	}

	public static Inventory createInventory(InventoryHolder holder, int size) {
		return server.createInventory(holder, size);
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}

	public static int broadcastMessage(String message) {
		return server.broadcastMessage(message);
	}
}
