// Stand-in for the Bukkit server (not the real one): no network, rendering or physics. Started in a folder that
// holds plugins/, it loads plugins/*.jar, then reads console lines (see README.md) until "stop" or the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager;
	private final CommandSender console;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final Map<String, String> usages = new HashMap<String, String>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<String, Player> players = new HashMap<String, Player>();

	public Server(PrintStream out) {
		this.out = out;
		this.pluginManager = new PluginManager(out);
		this.console = new CommandSender("console", out);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do {
			line = in.readLine();
			server.console(line == null ? "stop" : line);
		} while (line != null && !line.trim().equals("stop"));
	}

	/** Loads the plug-in whose plugin.yml the loader holds: creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(URLClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor()
				.newInstance();
		plugin.init(this, (String) description.get("name"), out);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null)
			for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
				commands.put(command.getKey(), plugin);
				usages.put(command.getKey(), String.valueOf(command.getValue().get("usage")));
			}
		plugins.add(plugin);
		// Unlike Bukkit, which calls onLoad before onEnable, this stub calls onEnable alone, right
		// after the plug-in is made.
		plugin.onEnable();
		return plugin;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Carries out one console line; what it answers is printed. */
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].startsWith("/")) {
				command(console, words, 0);
				return;
			}
			if (words.length > 1 && words[1].startsWith("/")) {
				command(player(words[0]), words, 1);
				return;
			}
			switch (words[0]) {
			case "join":
				players.put(words[1], new Player(words[1],
						new Location(world(words.length > 2 ? words[2] : "world"), 0, 64, 0, 0, 0), out));
				break;
			case "op":
				player(words[1]).setOp(true);
				break;
			case "gamemode":
				player(words[1]).setGameMode(GameMode.valueOf(words[2].toUpperCase()));
				break;
			case "hold":
				hold(player(words[1]), words);
				break;
			case "look":
				player(words[1]).teleport(new Location(player(words[1]).getWorld(), number(words[2]), number(words[3]),
						number(words[4]), (float) number(words[5]), (float) number(words[6])));
				break;
			case "click":
				pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), Action.valueOf(words[2].toUpperCase())));
				break;
			case "world":
				Player player = player(words[1]);
				Location from = player.getLocation();
				player.teleport(new Location(world(words[2]), from.x, from.y, from.z, from.yaw, from.pitch));
				pluginManager.callEvent(new PlayerChangedWorldEvent(player));
				break;
			case "block":
				Block block = world(words[1]).getBlockAt(
						new Location(null, number(words[2]), number(words[3]), number(words[4]), 0, 0));
				if (words.length > 5)
					block.setTypeId(Material.valueOf(words[5].toUpperCase()).getId());
				else
					out.println(block.getType());
				break;
			case "stop":
				for (JavaPlugin plugin : plugins)
					plugin.onDisable();
				plugins.clear();
				break;
			default:
				out.println("Unknown console line: " + line);
			}
		} catch (RuntimeException e) {
			e.printStackTrace(out);
		}
	}

	private void hold(Player player, String[] words) {
		if (words.length > 2) {
			player.getInventory().setItemInHand(new ItemStack(Material.valueOf(words[2].toUpperCase()),
					words.length > 3 ? Integer.parseInt(words[3]) : 1));
			return;
		}
		ItemStack item = player.getItemInHand();
		out.println(player.getName() + " holds " + item.getType() + " " + item.getAmount());
	}

	/** Hands the command to the plug-in that declares it; when that answers false, the sender gets its usage. */
	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		String name = label.toLowerCase();
		JavaPlugin plugin = commands.get(name);
		if (plugin == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		if (!plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, at + 1, words.length)))
			sender.sendMessage(usages.get(name).replace("<command>", label));
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null)
			throw new IllegalArgumentException(name + " has not joined");
		return player;
	}

	private World world(String name) {
		// Any name makes a world on first use; a Bukkit server's getWorld gives null for a world
		// that is not loaded.
		return worlds.computeIfAbsent(name, World::new);
	}

	private static double number(String word) {
		return Double.parseDouble(word);
	}
}
