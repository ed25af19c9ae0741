// Stand-in for Bukkit's YamlConfiguration (no Bukkit server is served here).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class YamlConfiguration extends FileConfiguration {

	/** A missing file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration conf = new YamlConfiguration();
		if (file.isFile()) {
			try (InputStream in = Files.newInputStream(file.toPath())) {
				conf.load(in);
			} catch (IOException e) {
				System.err.println("Cannot load " + file + ": " + e);
			}
		}
		return conf;
	}

	public static YamlConfiguration loadConfiguration(InputStream in) {
		YamlConfiguration conf = new YamlConfiguration();
		conf.load(in);
		return conf;
	}
}
