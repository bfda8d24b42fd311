// Stand-in for Bukkit's FileConfiguration: values kept under their whole path, as plain YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> values = new LinkedHashMap<String, Object>();

	public boolean contains(String path) { return values.containsKey(path); }
	public void set(String path, Object value) { values.put(path, value); }
	public boolean getBoolean(String path, boolean def) { return get(path, Boolean.class, def); }
	public int getInt(String path, int def) { return get(path, Integer.class, def); }
	public String getString(String path, String def) { return get(path, String.class, def); }

	private <T> T get(String path, Class<T> type, T def) {
		Object value = values.get(path);
		// Only an exact type match counts in this stub; Bukkit converts values, so getString gives
		// any value's text.
		return type.isInstance(value) ? type.cast(value) : def;
	}

	public void load(File file) throws IOException {
		// A missing file is skipped in this stub; Bukkit's load throws FileNotFoundException.
		if (!file.exists()) {
			return;
		}
		Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
		if (loaded != null) {
			values = loaded;
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(values));
	}
}
