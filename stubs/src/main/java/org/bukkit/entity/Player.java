// Stand-in for the Bukkit API (not the real one): a player with a place, a game mode and a hand.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player extends CommandSender {
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean op;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, Location location, PrintStream out) {
		super(name, out);
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public Location getEyeLocation() {
		return location.clone().add(new Vector(0, 1.62, 0));
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	/** A stack of AIR when the hand is empty; a stack used up to nothing stays in the hand until it is taken out. */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItemInHand();
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** No plug-in declares its permissions here, so, as on a server, only an op has them. */
	public boolean hasPermission(String name) {
		return op;
	}
}
