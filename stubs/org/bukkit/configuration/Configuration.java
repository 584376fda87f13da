// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.configuration;

/** A root section that can fall back to a default configuration for missing values. */
public interface Configuration extends ConfigurationSection {

	Configuration getDefaults();
}
