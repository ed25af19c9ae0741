/*
 * Stores an EulerAngle as three doubles so Bukkit's configuration serialization can write it to
 * YAML. serialize gives the map of x, y and z, the map constructor reads that map back when
 * loading, and toBukkit rebuilds the angle.
 */
package org.midevia.util;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.util.EulerAngle;

/**
 * An EulerAngle that can be stored in YAML; the keys are x, y and z in radians.
 */
@SerializableAs("SerializableEulerAngle")
public class SerializableEulerAngle implements ConfigurationSerializable {

	private double x;
	private double y;
	private double z;

	public SerializableEulerAngle(EulerAngle angle) {
		x = angle.getX();
		y = angle.getY();
		z = angle.getZ();
	}

	public SerializableEulerAngle(Map<String, Object> map) {
		// A missing key unboxes null and throws, and a value that is not a Double throws
		// ClassCastException.
		x = (double) map.get("x");
		y = (double) map.get("y");
		z = (double) map.get("z");
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = new HashMap<>();
		map.put("x", x);
		map.put("y", y);
		map.put("z", z);
		return map;
	}

	public EulerAngle toBukkit() {
		return new EulerAngle(x, y, z);
	}
}
