// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** Constructs a plug-in's main class and switches plug-ins on and off. */
public final class JavaPluginLoader {

	private JavaPluginLoader() {
	}

	/** Constructs the main class named in the description, with its server, description and data folder prepared. */
	public static synchronized JavaPlugin load(Server server, PluginDescriptionFile description, File dataFolder) throws ReflectiveOperationException {
		Class<? extends JavaPlugin> main = Class.forName(description.getMain(), true, JavaPluginLoader.class.getClassLoader()).asSubclass(JavaPlugin.class);
		JavaPlugin.preparedServer = server;
		JavaPlugin.preparedDescription = description;
		JavaPlugin.preparedDataFolder = dataFolder;
		try {
			return main.getDeclaredConstructor().newInstance();
		} finally {
			JavaPlugin.preparedServer = null;
			JavaPlugin.preparedDescription = null;
			JavaPlugin.preparedDataFolder = null;
		}
	}

	public static void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	public static void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}
}
