// Stand-in for Bukkit's FileConfiguration (no Bukkit server is served here): top-level keys with defaults,
// stored as YAML through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();

	void load(InputStream in) {
		Object root = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
		if (root instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) root).entrySet()) {
				values.put(e.getKey().toString(), ConfigurationSerialization.deserialize(e.getValue()));
			}
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(ConfigurationSerialization.serialize(values), out);
		}
	}

	/** The set value, else the default. */
	public Object get(String path) {
		// Paths are whole top-level keys here, unlike Bukkit, which splits a dotted path such as
		// a.b into nested sections.
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public boolean isSet(String path) {
		return values.containsKey(path);
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Options options() {
		return new Options();
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object o : (List<?>) value) {
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	public class Options {
		/** With true, every default that has no value set is copied in, so that save writes it. */
		public Options copyDefaults(boolean copy) {
			if (copy) {
				// Copies the current defaults once, unlike Bukkit, which keeps a flag so that
				// later defaults are saved too.
				defaults.forEach(values::putIfAbsent);
			}
			return this;
		}
	}
}
