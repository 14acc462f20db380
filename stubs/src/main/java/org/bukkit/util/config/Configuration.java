// Stand-in for Bukkit's Configuration: a plug-in's settings, read from Java system properties.
package org.bukkit.util.config;

public class Configuration {
	public String getString(String path, String def) {
		return System.getProperty(path, def);
	}

	public boolean getBoolean(String path, boolean def) {
		return Boolean.parseBoolean(System.getProperty(path, String.valueOf(def)));
	}
}
