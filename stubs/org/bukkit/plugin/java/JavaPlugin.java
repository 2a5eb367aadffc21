// Stand-in for Bukkit's JavaPlugin: its plugin.yml's commands and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File configFile;
	private URL defaultConfig;
	private Map<String, Command> commands;
	private FileConfiguration config;
	private boolean enabled;

	public final void init(Server server, File dataFolder, URL defaultConfig, Map<String, Command> commands) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
		this.defaultConfig = defaultConfig;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/**
	 * Runs the hook even when the state is unchanged; Bukkit's does nothing then.
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			onEnable();
		} else {
			onDisable();
		}
	}

	@Override
	public final boolean isEnabled() {
		return enabled;
	}

	public final Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Unlike Bukkit, this does not attach the jar's config.yml as defaults.
	 */
	public void reloadConfig() {
		config = new FileConfiguration(configFile);
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			try (InputStream in = defaultConfig.openStream()) {
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
