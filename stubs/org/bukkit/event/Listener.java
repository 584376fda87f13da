// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event;

/** Marker for classes whose @EventHandler methods are registered with PluginManager.registerEvents. */
public interface Listener {
}
