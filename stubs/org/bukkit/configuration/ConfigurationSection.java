// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

/** A map of values by dotted path ("a.b.c"); nested maps are sections. */
public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);

	Object get(String path);

	void set(String path, Object value);

	ConfigurationSection createSection(String path, Map<?, ?> map);
}
