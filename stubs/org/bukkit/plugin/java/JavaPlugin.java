// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Base class of a plug-in's main class. The loader prepares the server, description and data folder
 * before it constructs the plug-in, so they are already there in field initialisers.
 */
public class JavaPlugin implements Plugin {

	static Server preparedServer;
	static PluginDescriptionFile preparedDescription;
	static File preparedDataFolder;

	private final Server server;
	private final PluginDescriptionFile description;
	private final File dataFolder;
	private final File configFile;
	private FileConfiguration newConfig;
	private Logger logger;
	private boolean enabled;

	public JavaPlugin() {
		this.server = preparedServer;
		this.description = preparedDescription;
		this.dataFolder = preparedDataFolder;
		this.configFile = new File(dataFolder, "config.yml");
	}

	@Override
	public String getName() {
		return description.getName();
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return server;
	}

	@Override
	public final boolean isEnabled() {
		return enabled;
	}

	/** Sets the state and calls onEnable or onDisable; an exception there is printed, as on a server. */
	final void setEnabled(boolean enabled) {
		if (this.enabled == enabled) {
			return;
		}
		this.enabled = enabled;
		try {
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		} catch (Throwable t) {
			System.err.println("Error occurred while " + (enabled ? "enabling " : "disabling ") + description.getFullName());
			t.printStackTrace();
		}
	}

	/** The data folder's config.yml, with the bundled config.yml as defaults; loaded on first use. */
	public FileConfiguration getConfig() {
		if (newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	public void reloadConfig() {
		newConfig = YamlConfiguration.loadConfiguration(configFile);
		InputStream defaults = getResource("config.yml");
		if (defaults != null) {
			newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
		}
	}

	/** Copies a bundled resource into the data folder; an existing file is kept unless replace. */
	public void saveResource(String resourcePath, boolean replace) {
		// Bukkit throws IllegalArgumentException for a missing resource. Here in stays null and
		// the copy fails with a NullPointerException, which can leave an empty file.
		InputStream in = getResource(resourcePath);
		File outFile = new File(dataFolder, resourcePath);
		outFile.getParentFile().mkdirs();
		try {
			try {
				if (outFile.exists() && !replace) {
					getLogger().warning("Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
					return;
				}
				OutputStream out = new FileOutputStream(outFile);
				try {
					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, e);
		}
	}

	/** A bundled resource (from the plug-in's classpath), or null. */
	public InputStream getResource(String filename) {
		URL url = getClass().getClassLoader().getResource(filename);
		if (url == null) {
			return null;
		}
		try {
			URLConnection connection = url.openConnection();
			connection.setUseCaches(false);
			return connection.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	/** A command of plugin.yml by name. */
	public PluginCommand getCommand(String name) {
		// Bukkit returns null for a command owned by another plug-in; this stub does not check the
		// owner.
		return server.getPluginCommand(name);
	}

	/** Prints "[Name] message" (warnings and errors to stderr). */
	public Logger getLogger() {
		if (logger == null) {
			final String prefix = "[" + description.getName() + "] ";
			logger = Logger.getLogger(description.getName());
			logger.setUseParentHandlers(false);
			for (Handler h : logger.getHandlers()) {
				logger.removeHandler(h);
			}
			logger.addHandler(new Handler() {
				@Override
				public void publish(LogRecord record) {
					boolean error = record.getLevel().intValue() >= Level.WARNING.intValue();
					(error ? System.err : System.out).println(prefix + record.getMessage());
					if (record.getThrown() != null) {
						record.getThrown().printStackTrace();
					}
				}

				@Override
				public void flush() {
				}

				@Override
				public void close() {
				}
			});
		}
		return logger;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public String toString() {
		return description.getFullName();
	}
}
