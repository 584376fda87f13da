// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

/** A configuration in YAML, read and written by SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setIndent(2);
		// A plain SnakeYAML representer: serializable Bukkit objects are not written as maps with
		// a type key, as Bukkit writes them.
		Yaml yaml = new Yaml(new Representer(options), options);
		Map<String, Object> values = toMap(this);
		return values.isEmpty() ? "" : yaml.dump(values);
	}

	private static Map<String, Object> toMap(MemorySection section) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : section.getValues(false).entrySet()) {
			Object value = e.getValue();
			result.put(e.getKey(), value instanceof MemorySection ? toMap((MemorySection) value) : value);
		}
		return result;
	}

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object loaded;
		try {
			// SafeConstructor leaves maps with a type key as maps, which set turns into sections;
			// Bukkit rebuilds the objects.
			loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
		if (loaded != null && !(loaded instanceof Map)) {
			throw new InvalidConfigurationException("Top level is not a Map.");
		}
		map.clear();
		if (loaded != null) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) loaded).entrySet()) {
				set(String.valueOf(e.getKey()), e.getValue());
			}
		}
	}

	/** Loads the file; a missing or broken file gives an empty configuration (a broken one is reported). */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException e) {
			// no file yet: empty configuration
		} catch (IOException e) {
			// Bukkit logs this with the server logger; the stub prints to standard error.
			System.err.println("Cannot load " + file);
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			System.err.println("Cannot load " + file);
			e.printStackTrace();
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(reader);
		} catch (IOException e) {
			System.err.println("Cannot load configuration from stream");
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			System.err.println("Cannot load configuration from stream");
			e.printStackTrace();
		}
		return config;
	}
}
