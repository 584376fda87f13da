// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/** The contents of plugin.yml: name, version, main class, authors and commands. */
public class PluginDescriptionFile {

	private final String name;
	private final String version;
	private final String main;
	private final List<String> authors = new ArrayList<String>();
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Object loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(new InputStreamReader(stream, StandardCharsets.UTF_8));
		if (!(loaded instanceof Map)) {
			// Bad files throw IllegalArgumentException here, where Bukkit throws the checked
			// InvalidDescriptionException.
			throw new IllegalArgumentException("plugin.yml is not a map");
		}
		Map<String, Object> map = (Map<String, Object>) loaded;
		// Unlike Bukkit, the name is not checked for allowed characters, and keys other than name,
		// main, version, author, authors and commands are ignored.
		name = required(map, "name");
		main = required(map, "main");
		version = required(map, "version");
		if (map.get("author") != null) {
			authors.add(map.get("author").toString());
		}
		if (map.get("authors") instanceof List) {
			for (Object o : (List<Object>) map.get("authors")) {
				authors.add(String.valueOf(o));
			}
		} else if (map.get("authors") != null) {
			authors.add(map.get("authors").toString());
		}
		if (map.get("commands") instanceof Map) {
			for (Map.Entry<Object, Object> e : ((Map<Object, Object>) map.get("commands")).entrySet()) {
				Map<String, Object> props = new LinkedHashMap<String, Object>();
				if (e.getValue() instanceof Map) {
					for (Map.Entry<Object, Object> p : ((Map<Object, Object>) e.getValue()).entrySet()) {
						props.put(String.valueOf(p.getKey()), p.getValue());
					}
				}
				commands.put(String.valueOf(e.getKey()), props);
			}
		}
	}

	private static String required(Map<String, Object> map, String key) {
		Object v = map.get(key);
		if (v == null) {
			throw new IllegalArgumentException(key + " is not defined in plugin.yml");
		}
		return v.toString();
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public List<String> getAuthors() {
		return Collections.unmodifiableList(authors);
	}

	public String getFullName() {
		return name + " v" + version;
	}

	/** Command name to its properties (description, usage, aliases, permission, permission-message). */
	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
