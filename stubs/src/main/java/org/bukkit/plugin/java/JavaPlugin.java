// Stand-in for Bukkit's JavaPlugin: the base class of a plug-in.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.util.config.Configuration;

public abstract class JavaPlugin {
	public Server getServer() {
		return Bukkit.getServer();
	}

	/**
	 * A new system-property Configuration per call; Bukkit's loads config.yml.
	 */
	public Configuration getConfiguration() {
		return new Configuration();
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
