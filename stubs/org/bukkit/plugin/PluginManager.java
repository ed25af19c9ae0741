// Stand-in for Bukkit's PluginManager (no Bukkit server is served here): loads, enables and disables plugins
// and hands every event to the @EventHandler methods whose parameter type accepts it.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

	/** Loads the plugin that plugin.yml on the classpath names; its data folder is pluginsFolder/name. */
	public JavaPlugin loadPlugin(File pluginsFolder) throws Exception {
		try (InputStream in = PluginManager.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			Map<String, Object> description = new Yaml().load(in);
			return loadPlugin((String) description.get("name"), (String) description.get("main"), pluginsFolder);
		}
	}

	public JavaPlugin loadPlugin(String name, String mainClass, File pluginsFolder) throws Exception {
		JavaPlugin plugin = (JavaPlugin) Class.forName(mainClass).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, name));
		plugins.put(name, plugin);
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugin.onEnable();
	}

	/** Also cancels the plugin's tasks and drops its listeners. */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		Bukkit.cancelTasks(plugin);
		listeners.values().removeIf(p -> p == plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.put(listener, plugin);
	}

	public <T extends Event> T callEvent(T event) {
		for (Listener listener : new ArrayList<>(listeners.keySet())) {
			// Only public handlers, in registration order, even after a cancel; Bukkit also finds
			// private ones and sorts by priority.
			for (Method m : listener.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(listener, event);
					} catch (InvocationTargetException | IllegalAccessException e) {
						System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + m);
						e.printStackTrace();
					}
				}
			}
		}
		return event;
	}
}
