// Stand-in for Bukkit's FileConfiguration: a YAML file read with snakeyaml, keys as dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new HashMap<>();

	/**
	 * Bukkit's FileConfiguration is abstract and has no such constructor.
	 */
	public FileConfiguration(File file) {
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				read("", new Yaml().load(reader));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/**
	 * Only leaves get paths, so a section's own path reads as missing, unlike Bukkit.
	 */
	private void read(String prefix, Object value) {
		if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				read(prefix + entry.getKey() + ".", entry.getValue());
			}
		} else if (!prefix.isEmpty()) {
			values.put(prefix.substring(0, prefix.length() - 1), value);
		}
	}

	public void addDefault(String path, Object value) {
		values.putIfAbsent(path, value);
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}
}
