// Stand-in for Bukkit's ConfigurationSerialization (no Bukkit server is served here): turns registered
// classes into YAML maps with a "==" alias key and back.
package org.bukkit.configuration.serialization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class ConfigurationSerialization {
	private static final String TYPE_KEY = "==";
	private static final Map<String, Class<? extends ConfigurationSerializable>> classes = new HashMap<>();

	static {
		registerClass(ItemStack.class);
	}

	/** Registered under its @SerializableAs alias, or its class name without one. */
	public static void registerClass(Class<? extends ConfigurationSerializable> clazz) {
		classes.put(aliasOf(clazz), clazz);
	}

	private static String aliasOf(Class<?> clazz) {
		SerializableAs as = clazz.getAnnotation(SerializableAs.class);
		return as == null ? clazz.getName() : as.value();
	}

	/** Loaded YAML to objects, nested values first: a map with a registered "==" alias becomes its class. */
	public static Object deserialize(Object value) {
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object o : (List<?>) value) {
				list.add(deserialize(o));
			}
			return list;
		}
		if (value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				map.put(e.getKey().toString(), deserialize(e.getValue()));
			}
			Class<? extends ConfigurationSerializable> clazz = classes.get(map.get(TYPE_KEY));
			if (clazz == null) {
				return map;
			}
			try {
				// Only a Map constructor is tried here; Bukkit first looks for a static
				// deserialize or valueOf method.
				return clazz.getConstructor(Map.class).newInstance(map);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("Could not deserialize " + map.get(TYPE_KEY), e);
			}
		}
		return value;
	}

	/** Objects to plain YAML values: a serializable value becomes its map, led by its "==" alias. */
	public static Object serialize(Object value) {
		if (value instanceof ConfigurationSerializable) {
			Map<String, Object> map = new LinkedHashMap<>();
			map.put(TYPE_KEY, aliasOf(value.getClass()));
			map.putAll(((ConfigurationSerializable) value).serialize());
			value = map;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object o : (List<?>) value) {
				list.add(serialize(o));
			}
			return list;
		}
		if (value instanceof Map) {
			Map<Object, Object> map = new LinkedHashMap<>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				map.put(e.getKey(), serialize(e.getValue()));
			}
			return map;
		}
		return value;
	}
}
