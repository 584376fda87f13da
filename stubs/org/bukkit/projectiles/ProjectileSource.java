// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.projectiles;

/** What can shoot a projectile (a Player here). */
public interface ProjectileSource {
}
