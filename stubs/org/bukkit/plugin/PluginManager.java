// Stand-in for Bukkit's PluginManager: loads plugins from their plugin.yml and passes events on.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

	/** Loads each plugin (a jar or a folder), then enables them in that order. */
	public void loadPlugins(Server server, File pluginsFolder, String... paths) {
		for (String path : paths) {
			try {
				URLClassLoader loader = new URLClassLoader(new URL[] { new File(path).toURI().toURL() }, getClass().getClassLoader());
				Map<?, ?> description;
				try (InputStream in = loader.findResource("plugin.yml").openStream()) {
					description = new Yaml().load(in);
				}
				String name = (String) description.get("name");
				Map<String, Command> commands = new HashMap<>();
				if (description.get("commands") instanceof Map) {
					for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
						commands.put((String) command, new Command((String) command));
					}
				}
				JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
				plugin.init(server, new File(pluginsFolder, name), loader.findResource("config.yml"), commands);
				plugins.put(name, plugin);
			} catch (IOException | ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot load " + path, e);
			}
		}
		for (JavaPlugin plugin : plugins.values()) {
			plugin.setEnabled(true);
		}
	}

	/**
	 * Disables in load order, whereas Bukkit goes in reverse; listeners stay registered here,
	 * while Bukkit unregisters them.
	 */
	public void disablePlugins() {
		for (JavaPlugin plugin : plugins.values()) {
			if (plugin.isEnabled()) {
				plugin.setEnabled(false);
			}
		}
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Collection<JavaPlugin> getPlugins() {
		return plugins.values();
	}

	/**
	 * The plugin argument is ignored, so there is no enabled check, where Bukkit throws; only
	 * public methods count, and handlers run in registration order, not by EventPriority or
	 * ignoreCancelled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new SimpleEntry<>(method, listener));
			}
		}
	}

	/** Returns the event, to be read for cancellation. */
	public <T extends Event> T callEvent(T event) {
		for (Map.Entry<Method, Listener> handler : handlers) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getKey().invoke(handler.getValue(), event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					// Failures go to standard output; Bukkit logs them through the server logger
					// with the stack trace.
					System.out.println("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
				}
			}
		}
		return event;
	}
}
