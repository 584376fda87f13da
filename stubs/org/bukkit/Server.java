// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * A headless server: worlds in memory, the plug-in of plugin.yml (from the classpath) with its data
 * folder under plugins/, and the host actions join, quit, dispatchCommand, chat and tick.
 */
public class Server {

	private final File folder;
	private final String bukkitVersion;
	private final String craftVersion;
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final Map<UUID, Player> online = new LinkedHashMap<UUID, Player>();
	private final Map<UUID, Player> known = new HashMap<UUID, Player>();
	/** Names of the players who ever joined, by id, kept in names.properties of the folder. */
	private final Properties names = new Properties();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final Messenger messenger = new Messenger();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private ScoreboardManager scoreboardManager;
	private JavaPlugin plugin;
	private boolean echo;
	private boolean warnedCraftPlayer;

	private Server(File folder, String bukkitVersion) {
		this.folder = folder;
		this.bukkitVersion = bukkitVersion;
		this.craftVersion = craftVersion(bukkitVersion.split("-")[0]);
	}

	/** Starts a server of the version in the system property standin.version (default 1.12.2-R0.1-SNAPSHOT). */
	public static Server start(File folder) {
		return start(folder, System.getProperty("standin.version", "1.12.2-R0.1-SNAPSHOT"));
	}

	/** Starts a server with world "world" and the plug-in of plugin.yml enabled. "1.8.8" means "1.8.8-R0.1-SNAPSHOT". */
	public static Server start(File folder, String version) {
		Server server = new Server(folder, version.contains("-") ? version : version + "-R0.1-SNAPSHOT");
		Bukkit.setServer(server);
		new File(folder, "plugins").mkdirs();
		File names = new File(folder, "names.properties");
		if (names.exists()) {
			try (InputStream in = new FileInputStream(names)) {
				server.names.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		server.addWorld(new World("world", World.Environment.NORMAL));
		server.loadPlugin();
		return server;
	}

	/** The CraftBukkit package of a Minecraft version, e.g. "1.12.2" gives "v1_12_R1"; null when unknown. */
	static String craftVersion(String mc) {
		switch (mc) {
		case "1.8":
			return "v1_8_R1";
		case "1.8.3":
			return "v1_8_R2";
		case "1.8.4":
		case "1.8.5":
		case "1.8.6":
		case "1.8.7":
		case "1.8.8":
			return "v1_8_R3";
		case "1.9":
		case "1.9.2":
			return "v1_9_R1";
		case "1.9.4":
			return "v1_9_R2";
		case "1.10":
		case "1.10.1":
		case "1.10.2":
			return "v1_10_R1";
		case "1.11":
		case "1.11.1":
		case "1.11.2":
			return "v1_11_R1";
		case "1.12":
		case "1.12.1":
		case "1.12.2":
			return "v1_12_R1";
		case "1.13":
			return "v1_13_R1";
		case "1.13.1":
		case "1.13.2":
			return "v1_13_R2";
		case "1.14":
		case "1.14.1":
		case "1.14.2":
		case "1.14.3":
		case "1.14.4":
			return "v1_14_R1";
		default:
			return null;
		}
	}

	private void loadPlugin() {
		PluginDescriptionFile description;
		try {
			InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml");
			if (in == null) {
				System.err.println("No plugin.yml on the classpath: no plug-in loaded");
				return;
			}
			try {
				description = new PluginDescriptionFile(in);
			} finally {
				in.close();
			}
			plugin = JavaPluginLoader.load(this, description, new File(new File(folder, "plugins"), description.getName()));
		} catch (Throwable t) {
			System.err.println("Could not load the plug-in of plugin.yml");
			(t instanceof InvocationTargetException ? t.getCause() : t).printStackTrace();
			return;
		}
		pluginManager.addPlugin(plugin);
		registerCommands(description);
		pluginManager.enablePlugin(plugin);
	}

	private void registerCommands(PluginDescriptionFile description) {
		String prefix = description.getName().toLowerCase(Locale.ENGLISH) + ":";
		for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
			PluginCommand command = new PluginCommand(e.getKey(), plugin);
			Map<String, Object> p = e.getValue();
			command.setUsage(p.get("usage").toString());
			String label = command.getName().toLowerCase(Locale.ENGLISH);
			commands.put(label, command);
			commands.put(prefix + label, command);
			for (Object alias : (List<?>) p.get("aliases")) {
				commands.putIfAbsent(alias.toString().toLowerCase(Locale.ENGLISH), command);
				commands.putIfAbsent(prefix + alias.toString().toLowerCase(Locale.ENGLISH), command);
			}
		}
	}

	/** Disables every plug-in and stops every task. */
	public void stop() {
		pluginManager.disablePlugins();
		scheduler.cancelAllTasks();
		if (Bukkit.getServer() == this) {
			Bukkit.setServer(null);
		}
	}

	public String getBukkitVersion() {
		return bukkitVersion;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	public boolean isEcho() {
		return echo;
	}

	/** Console mode: players print what they receive. */
	public void setEcho(boolean echo) {
		this.echo = echo;
	}

	// ----- players

	/** A player joins: made as this version's CraftPlayer, placed at world "world"'s spawn, then PlayerJoinEvent. */
	public Player join(String name) {
		Player existing = getPlayerExact(name);
		if (existing != null) {
			return existing;
		}
		Player p = createPlayer(name);
		known.put(p.getUniqueId(), p);
		names.setProperty(p.getUniqueId().toString(), name);
		try (OutputStream out = new FileOutputStream(new File(folder, "names.properties"))) {
			names.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		p.teleport(getWorld("world").getSpawnLocation());
		online.put(p.getUniqueId(), p);
		pluginManager.callEvent(new PlayerJoinEvent(p));
		return p;
	}

	private Player createPlayer(String name) {
		if (craftVersion != null) {
			try {
				Class<?> craft = Class.forName("org.bukkit.craftbukkit." + craftVersion + ".entity.CraftPlayer");
				return (Player) craft.getConstructor(String.class).newInstance(name);
			} catch (ClassNotFoundException e) {
				if (!warnedCraftPlayer) {
					warnedCraftPlayer = true;
					System.err.println("No CraftPlayer for " + craftVersion + ": players are plain players");
				}
			} catch (ReflectiveOperationException e) {
				e.printStackTrace();
			}
		}
		return new Player(name);
	}

	/** PlayerQuitEvent, then the player leaves the online players and its world. */
	public void quit(Player p) {
		pluginManager.callEvent(new PlayerQuitEvent(p));
		online.remove(p.getUniqueId());
		if (p.getWorld() != null) {
			p.getWorld().removeEntity(p);
		}
	}

	/** Runs a command line (without '/'), label or alias; false when no such command. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		if (line.startsWith("/")) {
			line = line.substring(1);
		}
		String[] parts = line.split(" ");
		PluginCommand command = getPluginCommand(parts[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			command.execute(sender, parts[0].toLowerCase(Locale.ENGLISH), Arrays.copyOfRange(parts, 1, parts.length));
		} catch (Throwable t) {
			System.err.println("Unhandled exception executing command '" + line + "' in plugin " + command.getPlugin().getName());
			t.printStackTrace();
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
		}
		return true;
	}

	/** A command by label or alias (or plugin:label), or null. */
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase(Locale.ENGLISH));
	}

	/** AsyncPlayerChatEvent, then unless cancelled "<name> message" to every recipient. */
	public AsyncPlayerChatEvent chat(Player p, String message) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(p, message, new LinkedHashSet<Player>(online.values()));
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			for (Player r : event.getRecipients()) {
				// Always "<name> message" with the plain name; Bukkit builds the line from the
				// event's format and the display name.
				r.sendMessage("<" + p.getName() + "> " + event.getMessage());
			}
		}
		return event;
	}

	/** Advances the scheduler tick by tick. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(online.values());
	}

	public Player getPlayer(UUID id) {
		return online.get(id);
	}

	/** An online player by name. */
	public Player getPlayer(String name) {
		// Exact name only; Bukkit's getPlayer(String) also matches a name prefix.
		return getPlayerExact(name);
	}

	public Player getPlayerExact(String name) {
		for (Player p : online.values()) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	/** A player who joined since the start; otherwise one with the name it had when it joined before, or none. */
	public OfflinePlayer getOfflinePlayer(UUID id) {
		Player p = known.get(id);
		if (p != null) {
			return p;
		}
		return new OfflinePlayer() {
			@Override
			public String getName() {
				return names.getProperty(id.toString());
			}
		};
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	// ----- services

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Messenger getMessenger() {
		return messenger;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		if (scoreboardManager == null) {
			scoreboardManager = new ScoreboardManager();
		}
		return scoreboardManager;
	}

	public Inventory createInventory(InventoryHolder holder, int size, String title) {
		// Ignores the holder and checks no size; Bukkit requires a multiple of 9.
		return new Inventory(size, title);
	}

	// ----- worlds

	public World getWorld(String name) {
		return worlds.get(name.toLowerCase(Locale.ENGLISH));
	}

	public void addWorld(World world) {
		worlds.put(world.getName().toLowerCase(Locale.ENGLISH), world);
	}

	/** The world of that name, or a new empty one whose generator makes its spawn chunk. */
	public World createWorld(WorldCreator creator) {
		World world = getWorld(creator.name());
		if (world != null) {
			return world;
		}
		ChunkGenerator generator = creator.generator();
		world = new World(creator.name(), creator.environment());
		if (generator != null) {
			generator.generateChunkData(world, new Random(), 0, 0, null);
		}
		addWorld(world);
		return world;
	}
}
