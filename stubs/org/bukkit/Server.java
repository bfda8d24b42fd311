// Stand-in for a Minecraft server: loads the Permissions stand-in and the plug-in that plugin.yml names,
// and turns the lines typed on its console into players, events and commands.
package org.bukkit;

import com.nijikokun.bukkit.Permissions.Permissions;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public String getName() { return "CONSOLE"; }
		public void sendMessage(String message) { System.out.println(message); }
	};

	public Server(File folder) throws Exception {
		this.folder = folder;
		new File(folder, "plugins").mkdirs();
		if (new File(folder, "plugins/Permissions/config.yml").exists()) {
			load("Permissions", new Permissions());
		}
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		Object main = Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin = load((String) description.get("name"), (JavaPlugin) main);
		for (JavaPlugin each : pluginManager.plugins.values()) {
			each.onEnable();
		}
	}

	private JavaPlugin load(String name, JavaPlugin loaded) {
		loaded.initialize(this, new File(folder, "plugins" + File.separator + name));
		pluginManager.plugins.put(name, loaded);
		return loaded;
	}

	public PluginManager getPluginManager() { return pluginManager; }
	public Player getPlayer(String name) { return players.get(name); }

	/**
	 * Only prints in this stub; Bukkit's broadcastMessage sends the message to every online player
	 * and returns how many received it.
	 */
	public void broadcastMessage(String message) {
		System.out.println(message);
	}

	public void run(String line) {
		String[] words = line.trim().split(" ", 3);
		Player player = players.get(words.length > 1 ? words[1] : "");
		if (words[0].startsWith("/")) {
			command(console, line.trim().substring(1));
		}
		else if (words[0].equals("join")) {
			players.put(words[1], new Player(words[1], line.endsWith(" op"), new Location(world, 0, 64, 0)));
		}
		else if (words[0].equals("gamemode")) {
			player.setGameMode(GameMode.valueOf(words[2].toUpperCase()));
		}
		else if (words[0].equals("chat") && words[2].startsWith("/")) {
			command(player, words[2].substring(1));
		}
		else if (words[0].equals("chat")) {
			pluginManager.callEvent(new PlayerChatEvent(player, words[2]));
		}
		else if (words[0].equals("move")) {
			Location at = player.getLocation();
			PlayerMoveEvent event = new PlayerMoveEvent(player, new Location(world, at.getX() + 1, at.getY(), at.getZ()));
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				player.teleport(event.getTo());
			}
			at = player.getLocation();
			System.out.println(player.getName() + " at " + at.getX() + " " + at.getY() + " " + at.getZ() + ", health " + player.getHealth()
					+ ", " + player.getGameMode() + ", " + world.getEntities().size() + " arrows");
		}
		else if (words[0].equals("damage")) {
			EntityDamageEvent event = new EntityDamageEvent(player, Integer.parseInt(words[2]));
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				player.setHealth(Math.max(0, player.getHealth() - event.getDamage()));
			}
		}
		// A player at zero health gets a death event and is restored to 20 health at once in this
		// stub; in Bukkit a dead player stays dead until respawning.
		for (Player each : players.values()) {
			if (each.getHealth() == 0) {
				pluginManager.callEvent(new EntityDeathEvent(each));
				broadcastMessage(each.getName() + " died");
				each.setHealth(20);
			}
		}
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.split(" ");
		// Every command goes to the one plug-in named in plugin.yml in this stub, whereas Bukkit
		// routes each command to the plug-in that registered it.
		plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void stop() {
		for (JavaPlugin each : pluginManager.plugins.values()) {
			each.onDisable();
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.run(line);
		}
		server.stop();
	}
}
