// Stand-in for the Bukkit API (not the real one): a world of blocks at whole coordinates, AIR until set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(Location location) {
		String key = (int) Math.floor(location.x) + " " + (int) Math.floor(location.y) + " " + (int) Math.floor(location.z);
		return blocks.computeIfAbsent(key, k -> new Block());
	}
}
