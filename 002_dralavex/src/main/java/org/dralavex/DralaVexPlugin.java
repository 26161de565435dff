/*
 * Serves as the plugin entry point and holds which players have air placing on and each one's
 * reach distance. On enable it creates the listener and the world and block managers, and on
 * disable it saves both managers. Chat commands toggle air placing, set the distance, and add or
 * remove worlds, while the listener reads and updates distances through getDistance and
 * changeDistance. The two parallel lists must change together, so adding or removing a player also
 * adds or removes the distance at the same index.
 */
package org.dralavex;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class DralaVexPlugin extends JavaPlugin
{

	/**
	 * Distance given to a player when air placing is turned on.
	 */
	public static final int def_distance = 4;
	private Logger log;
	private ArrayList<Player> players = new ArrayList<Player>();
	// Reach distances, kept at the same index as the matching player in players
	private ArrayList<Integer> distances = new ArrayList<Integer>();
	private DralaVexListener listener;
	private DralaVexWorldManager worldManager;
	private DralaVexBlockManager blockManager;
	
	/**
	 * Falls back to the logger named "Minecraft" when getLogger throws or returns null.
	 */
	private Logger getLoggerSafely()
	{
	    Logger log = null;
	    try
	        {
	            log = this.getLogger();
	        }
	    catch (final Throwable e)
	    {
	    }
	    if (log == null)
	    {
	        log = Logger.getLogger("Minecraft");
	    }
	    return log;
	}

	@Override
	public void onEnable()
	{
		super.onEnable();
		this.log = this.getLoggerSafely();
		this.listener = new DralaVexListener(this);
		this.listener.enable();
		this.worldManager = new DralaVexWorldManager();
		this.blockManager = new DralaVexBlockManager();
		this.log.info("has been enabled !");
	}

	@Override
	public void onDisable()
	{
		super.onDisable();
		this.worldManager.save();
		this.blockManager.save();
		// Players and distances are not stored, so everyone must turn air placing on again after a
		// restart.
		this.players.clear();
		this.distances.clear();
		this.listener = null;
		this.log.info("has been disabled !");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if ( !(sender instanceof Player) )
		{
			sender.sendMessage("Only players are allowed to perform that command");
			return true;
		}
		final Player player = (Player) sender;
		if ( cmd.getName().equalsIgnoreCase("dist") && args.length == 1 )
		{
			if ( !this.worldManager.isEnabled(player.getWorld()) )
			{
				player.sendMessage(ChatColor.RED + "DralaVex is not enabled in this world");
				return true;
			}
			if ( !this.isDralaVex(player) )
			{
				player.sendMessage(ChatColor.RED + "You have to enable air placing before performing this command");
				return true;
			}
			final String dist = args[0];
			final int distance;
			try
			{
				distance = Integer.parseInt(dist);
			}
			catch (final NumberFormatException e)
			{
				// Returning false makes Bukkit show the command's usage text, here for a
				// non-numeric distance.
				return false;
			}
			// Unlimited reach lifts only the upper bound of 5, and the lower bound of 1 below
			// still applies.
			if ( !isUnlimitedReach(player) && distance > 5 )
			{
				player.sendMessage(ChatColor.RED + "The distance can only be from 1 to 5");
				return true;
			}
			if ( distance < 1 )
			{
				player.sendMessage(ChatColor.RED + "The distance must be bigger or equals to 1");
				return true;
			}
			this.changeDistance(player, distance);
			player.sendMessage(ChatColor.GOLD + "Succesfully changed your air placing distance");
			return true;
		}
		else if ( cmd.getName().equalsIgnoreCase("air") && args.length == 1 )
		{
			if ( !this.worldManager.isEnabled(player.getWorld()) )
			{
				player.sendMessage(ChatColor.RED + "DralaVex is not enabled in this world");
				return true;
			}
			final String activated = args[0];
			if ( activated.equalsIgnoreCase("ON") )
			{
				this.addDralaVex(player);
				player.sendMessage(ChatColor.GOLD + "Air placing is now enabled for you");
				return true;
			}
			else if ( activated.equalsIgnoreCase("OFF") )
			{
				this.removeDralaVex(player);
				player.sendMessage(ChatColor.GOLD + "Air placing is now disabled for you");
				return true;
			}
		}
		else if ( cmd.getName().equalsIgnoreCase("apenable") )
		{
			// The world name defaults to the sender's current world when no argument is given.
			String worldName = null;
			if ( args.length == 1 )
				worldName = args[0];
			else
				worldName = player.getWorld().getName();
			if ( worldName == null ) return false;
			if ( this.worldManager.isEnabled(worldName) )
			{
				player.sendMessage(ChatColor.RED + "DralaVex is already enabled in this world");
				return true;
			}
			this.worldManager.addWorld(worldName);
			player.sendMessage(ChatColor.AQUA + "Succesfully enabled DralaVex in this world");
			return true;
		}
		else if ( cmd.getName().equalsIgnoreCase("apdisable") )
		{
			String worldName = null;
			if ( args.length == 1 )
				worldName = args[0];
			else
				worldName = player.getWorld().getName();
			if ( worldName == null ) return false;
			if ( !this.worldManager.isEnabled(worldName) )
			{
				player.sendMessage(ChatColor.RED + "DralaVex is already disabled in this world");
				return true;
			}
			this.worldManager.removeWorld(worldName);
			player.sendMessage(ChatColor.AQUA + "Succesfully disabled DralaVex in this world");
			return true;
		}
		// Reached for unknown commands or wrong argument counts, such as /dist with no argument.
		return false;
	}

	public boolean isDralaVex(Player p)
	{
		return this.players.contains(p);
	}

	public void addDralaVex(Player p)
	{
		if ( !this.players.contains(p) )
		{
			this.players.add(p);
			this.distances.add(def_distance);
		}
	}

	public void removeDralaVex(Player p)
	{
		if ( this.players.contains(p) )
		{
			// The index is read before removal, and as an int it selects remove by position on
			// distances rather than removal of an equal Integer value.
			final int index = this.players.indexOf(p);
			this.players.remove(p);
			this.distances.remove(index);
		}
	}

	public int getDistance(Player p)
	{
		if ( this.players.contains(p) )
		{
			final int index = this.players.indexOf(p);
			return this.distances.get(index);
		}
		// -1 marks a player without air placing, and the callers shown check isDralaVex first.
		return -1;
	}

	public void changeDistance(Player p, int distance)
	{
		if ( this.players.contains(p) )
		{
			final int index = this.players.indexOf(p);
			// Removing and then inserting at the same index replaces the value while keeping both
			// lists aligned.
			this.distances.remove(index);
			this.distances.add(index, distance);
		}
	}

	public ArrayList<Player> getplayers()
	{
		return this.players;
	}

	public void setplayers(ArrayList<Player> players)
	{
		// Replacing the players list does not touch distances, so the new list must match it index
		// for index.
		this.players = players;
	}
	
	public DralaVexWorldManager getWorldManager()
	{
		return this.worldManager;
	}
	
	public DralaVexBlockManager getBlockManager()
	{
		return this.blockManager;
	}
	
	public static boolean isUnlimitedReach(Player p)
	{
		// True for holders of the air.reach permission and for operators.
		if ( !p.hasPermission("air.reach") && !p.isOp() ) return false;
		return true;
	}

}
