// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

	String getName();

	PluginDescriptionFile getDescription();

	File getDataFolder();

	Server getServer();

	boolean isEnabled();

	FileConfiguration getConfig();

	void saveConfig();

	void reloadConfig();

	void saveResource(String resourcePath, boolean replace);

	InputStream getResource(String filename);

	Logger getLogger();

	void onEnable();

	void onDisable();
}
