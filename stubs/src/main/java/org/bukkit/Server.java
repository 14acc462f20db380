// Stand-in for the Minecraft server: its main loads the plug-in that plugin.yml names and hands it
// commands typed as "player command [args]".
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's Server, which is an interface, this is a class whose online players are fixed
 * when it is constructed.
 */
public class Server {
	private final Player[] players;

	public Server(Player... players) {
		this.players = players;
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public Player[] getOnlinePlayers() {
		return players;
	}

	public static void main(String[] args) throws Exception {
		Bukkit.setServer(new Server(Arrays.stream(args).map(Player::new).toArray(Player[]::new)));
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			Player player = Bukkit.getPlayer(words[0]);
			if (player == null || words.length < 2 || !commands.containsKey(words[1])) {
				System.out.println("Unknown player or command: " + line);
			} else {
				plugin.onCommand(player, new Command(), words[1], Arrays.copyOfRange(words, 2, words.length));
			}
		}
		plugin.onDisable();
	}
}
