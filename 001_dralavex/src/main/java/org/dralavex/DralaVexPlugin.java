/*
 * Bukkit plugin entry point that tracks which players have air placing on, and at what distance,
 * using two parallel lists that must stay index-aligned. It handles the dist, ap, apenable and
 * apdisable commands. onEnable creates and registers the listener and creates the world manager.
 * The listener then calls isDralaVex, getDistance and removeDralaVex while handling player events.
 */
package org.dralavex;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class DralaVexPlugin extends JavaPlugin {
	private Logger log;
	/**
	 * Distance every player gets when they first turn air placing on.
	 */
	public static final int def_distance = 4;
	/**
	 * Entry i of distances belongs to entry i of players, so every add or remove must touch both
	 * lists at the same index.
	 */
	private ArrayList<Player> players = new ArrayList<Player>();
	private ArrayList<Integer> distances = new ArrayList<Integer>();
	private DralaVexListener listener;
	private DralaVexWorldManager worldManager;

	/**
	 * Any Throwable from getLogger is swallowed, and a null result also falls back to the shared
	 * logger named "Minecraft".
	 */
	private Logger getLoggerSafely() {
		Logger log = null;
		try {
			log = getLogger();
		} catch (Throwable e) {
			// ignore it
		}
		if (log == null) {
			log = Logger.getLogger("Minecraft");
		}
		return log;
	}

	@Override
	public void onEnable() {
		super.onEnable();
		log = getLoggerSafely();
		listener = new DralaVexListener(this);
		listener.enable();
		worldManager = new DralaVexWorldManager();
		log.info("has been enabled !");
	}

	@Override
	public void onDisable() {
		super.onDisable();
		players.clear();
		distances.clear();
		listener = null;
		log.info("has been disabled !");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage("Only players are allowed to perform that command");
			return true;
		}
		Player player = (Player) sender;
		// Checks run in a fixed order: world enabled, player enabled, numeric, upper cap, lower
		// bound. For example, "7" from a player without air.reach is refused by the cap, while "0"
		// is refused by the lower bound even with unlimited reach.
		if ((cmd.getName().equalsIgnoreCase("dist")) && (args.length == 1)) {
			if(!worldManager.isEnabled(player.getWorld())){
				player.sendMessage(ChatColor.RED
						+ "DralaVex is not enabled in this world");
				return true;
			}
			if (!isDralaVex(player)) {
				player.sendMessage(ChatColor.RED
						+ "You have to enable air placing before performing this command");
				return true;
			} else {
				String dist = args[0];
				int distance;
				try {
					distance = Integer.parseInt(dist);
				} catch (NumberFormatException e) {
					player.sendMessage(ChatColor.RED
							+ "The distance must be a number");
					return true;
				}
				if (!isUnlimitedReach(player) && distance > 5) {
					player.sendMessage(ChatColor.RED
							+ "The distance can only be from 1 to 5");
					return true;
				}
				if (distance < 1) {
					player.sendMessage(ChatColor.RED
							+ "The distance must be bigger or equals to 1");
					return true;
				}
				changeDistance(player, distance);
				player.sendMessage(ChatColor.GOLD
						+ "Succesfully changed your air placing distance");
				return true;
			}
		} else if ((cmd.getName().equalsIgnoreCase("ap")) && (args.length == 1)) {
			if(!worldManager.isEnabled(player.getWorld())){
				player.sendMessage(ChatColor.RED
						+ "DralaVex is not enabled in this world");
				return true;
			}
			String activated = args[0];
			if (activated.equalsIgnoreCase("ON")) {
				addDralaVex(player);
				player.sendMessage(ChatColor.GOLD
						+ "Air placing is now enabled for you");
				return true;
			} else if (activated.equalsIgnoreCase("OFF")) {
				removeDralaVex(player);
				player.sendMessage(ChatColor.GOLD
						+ "Air placing is now disabled for you");
				return true;
			}
		}else if(cmd.getName().equalsIgnoreCase("apenable")){
			String worldName = null;
			if(args.length == 1)
				worldName = args[0];
			else
				worldName = player.getWorld().getName();
			if(worldName == null)
				return false;
			if(worldManager.isEnabled(worldName)){
				player.sendMessage(ChatColor.RED
						+ "DralaVex is already enabled in this world");
				return true;
			}
			worldManager.addWorld(worldName);
			player.sendMessage(ChatColor.AQUA
					+ "Succesfully enabled DralaVex in this world");
			return true;
		}else if(cmd.getName().equalsIgnoreCase("apdisable")){
			String worldName = null;
			if(args.length == 1)
				worldName = args[0];
			else
				worldName = player.getWorld().getName();
			if(worldName == null)
				return false;
			if(!worldManager.isEnabled(worldName)){
				player.sendMessage(ChatColor.RED
						+ "DralaVex is already disabled in this world");
				return true;
			}
			worldManager.removeWorld(worldName);
			player.sendMessage(ChatColor.AQUA
					+ "Succesfully disabled DralaVex in this world");
			return true;
		}
		// Reached for unknown commands or a wrong argument count, so Bukkit shows the command's
		// usage.
		return false;
	}

	public boolean isDralaVex(Player p) {
		return this.players.contains(p);
	}

	/**
	 * Skips players already listed, so a repeated /ap on keeps their chosen distance.
	 */
	public void addDralaVex(Player p) {
		if (!this.players.contains(p)) {
			this.players.add(p);
			this.distances.add(def_distance);
		}
	}

	/**
	 * The index is taken before removal so the matching distance is dropped. distances.remove(int)
	 * removes by position, not by Integer value.
	 */
	public void removeDralaVex(Player p) {
		if (this.players.contains(p)) {
			int index = this.players.indexOf(p);
			this.players.remove(p);
			this.distances.remove(index);
		}
	}

	/**
	 * Returns -1 for players not listed. The listener only asks after isDralaVex has passed.
	 */
	public int getDistance(Player p) {
		if (this.players.contains(p)) {
			int index = this.players.indexOf(p);
			return distances.get(index);
		}
		return -1;
	}

	/**
	 * Swaps the value in place by removing and re-inserting at the same index. It does nothing for
	 * players who are not listed.
	 */
	public void changeDistance(Player p, int distance) {
		if (this.players.contains(p)) {
			int index = this.players.indexOf(p);
			this.distances.remove(index);
			this.distances.add(index, distance);
		}
	}

	public ArrayList<Player> getplayers() {
		return this.players;
	}

	/**
	 * Replaces only the player list. Distances are still looked up by index against the new list.
	 */
	public void setplayers(ArrayList<Player> players) {
		this.players = players;
	}

	public DralaVexWorldManager getWorldManager(){return worldManager;}

	/**
	 * The air.reach permission or operator status lifts the cap of 5 applied by the dist command.
	 */
	public static boolean isUnlimitedReach(Player p) {
		if (p.hasPermission("air.reach") || p.isOp())
			return true;
		else {
			return false;
		}
	}
}
