// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPluginLoader;

/** Plug-ins, their event handlers and the registered permissions. */
public class PluginManager {

	private final Server server;
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();
	private final Map<String, Permission> permissions = new LinkedHashMap<String, Permission>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Adds a loaded (not yet enabled) plug-in. */
	public void addPlugin(Plugin plugin) {
		plugins.add(plugin);
	}

	public boolean isPluginEnabled(Plugin plugin) {
		return plugin != null && plugins.contains(plugin) && plugin.isEnabled();
	}

	public void enablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) {
			JavaPluginLoader.enablePlugin(plugin);
		}
	}

	/** onDisable, then the plug-in's tasks, listeners and channels go. */
	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) {
			return;
		}
		JavaPluginLoader.disablePlugin(plugin);
		server.getScheduler().cancelTasks(plugin);
		for (Iterator<Handler> it = handlers.iterator(); it.hasNext();) {
			if (it.next().plugin == plugin) {
				it.remove();
			}
		}
		server.getMessenger().unregisterOutgoingPluginChannel(plugin);
	}

	public void disablePlugins() {
		for (int i = plugins.size() - 1; i >= 0; i--) {
			disablePlugin(plugins.get(i));
		}
	}

	/** Registers the listener's @EventHandler methods (one Event parameter each). */
	public void registerEvents(Listener listener, Plugin plugin) {
		if (!plugin.isEnabled()) {
			throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
		}
		// Priority and ignoreCancelled are ignored here, while Bukkit orders handlers by priority.
		for (Method m : listener.getClass().getDeclaredMethods()) {
			if (m.getAnnotation(EventHandler.class) != null) {
				m.setAccessible(true);
				handlers.add(new Handler(plugin, listener, m, m.getParameterTypes()[0]));
			}
		}
	}

	/** Calls each handler whose parameter type the event is an instance of, in registration order. */
	public void callEvent(Event event) {
		List<Handler> snapshot = new ArrayList<Handler>(handlers);
		for (Handler h : snapshot) {
			if (!h.type.isInstance(event)) {
				continue;
			}
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				System.err.println("Could not pass event " + event.getEventName() + " to " + h.plugin.getDescription().getFullName());
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/** Throws IllegalArgumentException when a permission with that name is already registered. */
	public void addPermission(Permission perm) {
		String name = perm.getName().toLowerCase();
		if (permissions.containsKey(name)) {
			throw new IllegalArgumentException("The permission " + name + " is already defined!");
		}
		permissions.put(name, perm);
	}

	public Permission getPermission(String name) {
		return permissions.get(name.toLowerCase());
	}

	private static final class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final Class<?> type;

		Handler(Plugin plugin, Listener listener, Method method, Class<?> type) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.type = type;
		}
	}
}
