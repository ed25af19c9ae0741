// Stand-in for Bukkit's ConfigurationSerializable (no Bukkit server is served here): a class that is stored
// in YAML as the map it serializes to, and read back through its Map constructor.
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
	Map<String, Object> serialize();
}
