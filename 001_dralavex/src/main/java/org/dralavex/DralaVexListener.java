package org.dralavex;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class DralaVexListener implements Listener {
	private DralaVexPlugin main;

	public DralaVexListener(DralaVexPlugin dralaVexPlugin) {
		this.main = dralaVexPlugin;
	}

	public void enable() {
		main.getServer().getPluginManager().registerEvents(this, main);
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void rightClickInAir(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if (!main.isDralaVex(player)) {
			return;
		}
		if (!main.getWorldManager().isEnabled(player.getWorld())) {
			return;
		}
		if (event.getAction() != Action.RIGHT_CLICK_AIR) {
			return;
		}
		ItemStack item = player.getItemInHand();
		if (item == null || item.getTypeId() <= 0 || item.getTypeId() >= 256) {
			return;

		}
		// On récupère la direction du regard (un vecteur unitaire)
		Location loc = player.getEyeLocation();
		Vector vector = loc.getDirection();
		// On transforme le vecteur unitaire en vecteur de la longueur choisie
		// par le joueur dans la direction du regard

		int coeff = main.getDistance(player);
		Vector v = vector.multiply(coeff);
		// Enfin, on ajoute le vecteur obtenu à notre position et on cherche le
		// bloc correspondant à cette nouvelle location
		loc.add(v);
		Block block = loc.getWorld().getBlockAt(loc);
		if (block == null) {
			return;
		}
		if (block.isEmpty() || block.isLiquid()) {
			BlockState replaced = block.getState();
			block.setTypeId(item.getTypeId());
			block.setData(item.getData().getData());
			BlockPlaceEvent place = new BlockPlaceEvent(block, replaced, block,
					item, player, true);
			main.getServer().getPluginManager().callEvent(place);
			// Another plug-in, such as a protection, may cancel the placing
			if (place.isCancelled()) {
				replaced.update(true);
				return;
			}
			if (player.getGameMode() != GameMode.CREATIVE) {
				if (item.getAmount() > 1) {
					item.setAmount(item.getAmount() - 1);
				} else {
					player.getInventory().setItemInHand(null);
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void changeWorld(PlayerChangedWorldEvent event) {
		Player player = event.getPlayer();
		if (!main.isDralaVex(player)) {
			return;
		}
		if (main.getWorldManager().isEnabled(player.getWorld())) {
			return;
		}
		main.removeDralaVex(player);
		player.sendMessage(ChatColor.RED
				+ "DralaVex is disabled in this world, so air placing is now disabled for you, to reactivate it in other worlds, type /ap on");
	}
}
