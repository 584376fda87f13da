// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A section kept in memory: keys in insertion order, nested sections as MemorySection values. A value
 * missing here is looked up at the same full path in the root's defaults, if it has any.
 */
public class MemorySection implements ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
	private final MemorySection root;
	private final String path;

	/** A root section. */
	protected MemorySection() {
		this.root = this;
		this.path = "";
	}

	protected MemorySection(MemorySection parent, String name) {
		this.root = parent.root;
		this.path = parent.path.isEmpty() ? name : parent.path + "." + name;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		// Only keys stored here are listed; Bukkit also adds the keys of the root's defaults when
		// copying defaults is on, which this stub never does.
		return new LinkedHashSet<String>(getValues(deep).keySet());
	}

	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		collect(result, "", deep);
		return result;
	}

	private void collect(Map<String, Object> result, String prefix, boolean deep) {
		for (Map.Entry<String, Object> e : map.entrySet()) {
			result.put(prefix + e.getKey(), e.getValue());
			if (deep && e.getValue() instanceof MemorySection) {
				((MemorySection) e.getValue()).collect(result, prefix + e.getKey() + ".", true);
			}
		}
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	@Override
	public Object get(String path) {
		return get(path, getDefault(path));
	}

	public Object get(String path, Object def) {
		if (path.isEmpty()) {
			return this;
		}
		MemorySection section = this;
		// Paths always split at '.', where Bukkit reads the separator from the root's options.
		String[] keys = path.split("\\.", -1);
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.map.get(keys[i]);
			if (!(next instanceof MemorySection)) {
				return def;
			}
			section = (MemorySection) next;
		}
		Object value = section.map.get(keys[keys.length - 1]);
		return value == null ? def : value;
	}

	/** The value at this path in the root's defaults, or null. */
	protected Object getDefault(String path) {
		if (root instanceof Configuration) {
			Configuration defaults = ((Configuration) root).getDefaults();
			if (defaults != null) {
				return defaults.get(this.path.isEmpty() ? path : this.path + "." + path);
			}
		}
		return null;
	}

	@Override
	public void set(String path, Object value) {
		MemorySection section = this;
		String[] keys = path.split("\\.", -1);
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.map.get(keys[i]);
			if (!(next instanceof MemorySection)) {
				if (value == null) {
					return;
				}
				next = new MemorySection(section, keys[i]);
				section.map.put(keys[i], next);
			}
			section = (MemorySection) next;
		}
		String key = keys[keys.length - 1];
		if (value == null) {
			section.map.remove(key);
		} else if (value instanceof Map) {
			section.map.remove(key);
			section.createSection(key, (Map<?, ?>) value);
		} else {
			section.map.put(key, value);
		}
	}

	public ConfigurationSection createSection(String path) {
		MemorySection section = this;
		for (String key : path.split("\\.", -1)) {
			Object next = section.map.get(key);
			if (!(next instanceof MemorySection)) {
				next = new MemorySection(section, key);
				section.map.put(key, next);
			}
			section = (MemorySection) next;
		}
		return section;
	}

	@Override
	public ConfigurationSection createSection(String path, Map<?, ?> values) {
		ConfigurationSection section = createSection(path);
		for (Map.Entry<?, ?> e : values.entrySet()) {
			String key = String.valueOf(e.getKey());
			if (e.getValue() instanceof Map) {
				section.createSection(key, (Map<?, ?>) e.getValue());
			} else {
				section.set(key, e.getValue());
			}
		}
		return section;
	}

	public String getString(String path) {
		Object def = getDefault(path);
		return getString(path, def != null ? def.toString() : null);
	}

	public String getString(String path, String def) {
		Object val = get(path, def);
		return val != null && !(val instanceof ConfigurationSection) ? val.toString() : def;
	}

	public int getInt(String path) {
		Object def = getDefault(path);
		return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
	}

	public int getInt(String path, int def) {
		Object val = get(path, def);
		return val instanceof Number ? ((Number) val).intValue() : def;
	}

	public boolean getBoolean(String path) {
		Object def = getDefault(path);
		return getBoolean(path, def instanceof Boolean ? (Boolean) def : false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object val = get(path, def);
		return val instanceof Boolean ? (Boolean) val : def;
	}

	public double getDouble(String path) {
		Object def = getDefault(path);
		return getDouble(path, def instanceof Number ? ((Number) def).doubleValue() : 0);
	}

	public double getDouble(String path, double def) {
		Object val = get(path, def);
		return val instanceof Number ? ((Number) val).doubleValue() : def;
	}

	public List<?> getList(String path) {
		Object def = getDefault(path);
		return getList(path, def instanceof List ? (List<?>) def : null);
	}

	public List<?> getList(String path, List<?> def) {
		Object val = get(path, def);
		return val instanceof List ? (List<?>) val : def;
	}

	/** The list's scalars as strings; empty when there is no list. */
	public List<String> getStringList(String path) {
		List<String> result = new ArrayList<String>();
		List<?> list = getList(path);
		if (list != null) {
			for (Object o : list) {
				if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
					result.add(String.valueOf(o));
				}
			}
		}
		return result;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object val = get(path, null);
		if (val != null) {
			return val instanceof ConfigurationSection ? (ConfigurationSection) val : null;
		}
		return getDefault(path) instanceof ConfigurationSection ? createSection(path) : null;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[path='" + path + "']";
	}
}
