// Stand-in for the Bukkit API (not the real one): one block of a world, by its material id and data.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Block {
	private int typeId;
	private byte data;

	public Material getType() {
		return Material.getMaterial(typeId);
	}

	public boolean isEmpty() {
		return typeId == Material.AIR.getId();
	}

	public boolean isLiquid() {
		return typeId == Material.WATER.getId() || typeId == Material.LAVA.getId();
	}

	public boolean setTypeId(int typeId) {
		this.typeId = typeId;
		return true;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public BlockState getState() {
		return new BlockState(this, typeId, data);
	}

	/** There are no dropped items here: the block just turns to AIR. */
	public boolean breakNaturally(ItemStack tool) {
		boolean broken = !isEmpty();
		typeId = Material.AIR.getId();
		data = 0;
		return broken;
	}
}
