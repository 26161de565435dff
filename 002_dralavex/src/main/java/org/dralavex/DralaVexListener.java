/*
 * Handles clicks from players who have air placing on in an enabled world. Clicks with an empty
 * hand change the player's reach distance. A left click in the air with an item breaks the block
 * at that reach, and a right click in the air with a placeable item puts a block there. Placing
 * and breaking fire the matching block events so other plugins can veto them.
 */
package org.dralavex;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class DralaVexListener implements Listener
{

	private DralaVexPlugin main;

	public DralaVexListener(DralaVexPlugin dralaVexPlugin)
	{
		this.main = dralaVexPlugin;
	}

	public void enable()
	{
		// Must be called once after construction, or none of the handlers receive events.
		this.main.getServer().getPluginManager().registerEvents(this, this.main);
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void rightClickInAir(PlayerInteractEvent event)
	{
		final Player player = event.getPlayer();
		if ( !this.main.isDralaVex(player) ) return;
		if ( !this.main.getWorldManager().isEnabled(player.getWorld()) ) return;
		if ( event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK )
		{
			// The empty hand is tested three ways, and only then does a right click change reach
			// instead of falling through to placing.
			if ( player.getItemInHand() == null || player.getItemInHand().getType() == Material.AIR || player.getItemInHand().getTypeId() == 0 )
			{
				int dist = this.main.getDistance(player);
				dist += 1;
				// For example, a distance of 5 becomes 6 here and is refused unless the player has
				// unlimited reach.
				if ( !DralaVexPlugin.isUnlimitedReach(player) && dist > 5 )
				{
					player.sendMessage(ChatColor.RED + " You can't increase your air placing reach distance more than 5");
					return;
				}
				this.main.changeDistance(player, dist);
				player.sendMessage(ChatColor.BLUE + " Increased you air placing reach distance to " + dist);
				return;
			}
		}
		else if ( event.getAction() == Action.LEFT_CLICK_AIR )
			if ( player.getItemInHand() == null || player.getItemInHand().getType() == Material.AIR || player.getItemInHand().getTypeId() == 0 )
			{
				int dist = this.main.getDistance(player);
				dist -= 1;
				// For example, a distance of 1 becomes 0 and is refused, so the distance stays at
				// least 1.
				if ( dist <= 0 )
				{
					player.sendMessage(ChatColor.RED + " You can't decrease your air placing reach distance under 1");
					return;
				}
				this.main.changeDistance(player, dist);
				player.sendMessage(ChatColor.BLUE + " Decreased your air placing reach distance to " + dist);
				return;
			}
			else
			{
				final Location loc = player.getEyeLocation();
				final Vector vector = loc.getDirection();
				final int coeff = this.main.getDistance(player);
				// multiply scales the direction vector in place. With the eye at x=10.5 looking
				// along +x and a distance of 4, the target is x=14.5, in block 14.
				final Vector v = vector.multiply(coeff);				
				loc.add(v);
				final Block block = loc.getWorld().getBlockAt(loc);
				final BlockBreakEvent breaking = new BlockBreakEvent(block, player);
				this.main.getServer().getPluginManager().callEvent(breaking);
				if ( breaking.isCancelled() ) return;
				// Survival players get drops through breakNaturally with the held item, while
				// creative players just have the block cleared.
				if ( player.getGameMode() != GameMode.CREATIVE )
					block.breakNaturally(player.getItemInHand());
				else
					block.setTypeId(0);
				return;
			}
		// Placing only happens when right-clicking into the air
		if ( event.getAction() != Action.RIGHT_CLICK_AIR ) return;
		final ItemStack item = player.getItemInHand();
		// Only ids listed by the block manager may be placed, and id 0 or negative ids are
		// rejected first.
		if ( item == null || item.getTypeId() <= 0 || !this.main.getBlockManager().isPlacable(item.getTypeId()) ) return;
		final Location loc = player.getEyeLocation();
		final Vector vector = loc.getDirection();
		final int coeff = this.main.getDistance(player);		
		final Vector v = vector.multiply(coeff);
		loc.add(v);
		final Block block = loc.getWorld().getBlockAt(loc);
		if ( block == null ) return;
		// Only air or liquid is replaced, so solid blocks are never overwritten.
		if ( block.isEmpty() || block.isLiquid() )
		{
			final BlockState replaced = block.getState();
			block.setTypeId(item.getTypeId());
			block.setData(item.getData().getData());
			// The block is set before the event fires so listeners see the new block, and the
			// saved state lets it be restored on cancel.
			final BlockPlaceEvent place = new BlockPlaceEvent(block, replaced, block, item, player, true);
			this.main.getServer().getPluginManager().callEvent(place);
			// Another plug-in, such as a protection, may cancel the placing
			if ( place.isCancelled() )
			{
				replaced.update(true);
				return;
			}
			if ( player.getGameMode() != GameMode.CREATIVE )
			{
				// Outside creative one item is used up, and the last one removes the stack from
				// the inventory.
				final int amount = item.getAmount() - 1;
				if ( amount > 0 )
					item.setAmount(amount);
				else
					player.getInventory().remove(item);
			}
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void changeWorld(PlayerChangedWorldEvent event)
	{
		final Player player = event.getPlayer();
		if ( !this.main.isDralaVex(player) ) return;
		// Moving into an enabled world keeps air placing on; only entering a disabled world turns
		// it off and drops the distance.
		if ( this.main.getWorldManager().isEnabled(player.getWorld()) ) return;
		this.main.removeDralaVex(player);
		player.sendMessage(ChatColor.RED + "DralaVex is disabled in this world, so air placing is now disabled for you, to reactivate it in other worlds, type /air on");
	}

}
