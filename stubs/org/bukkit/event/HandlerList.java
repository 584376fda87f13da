// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event;

/** The listeners of one event type; an event names it in getHandlers and a static getHandlerList. */
public class HandlerList {
}
