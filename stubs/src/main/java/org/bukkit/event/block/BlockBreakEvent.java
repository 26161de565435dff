// Stand-in for the Bukkit API (not the real one): no plug-in here reads it; the server prints that it was called.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockBreakEvent extends Event {
	public BlockBreakEvent(Block block, Player player) {
	}
}
