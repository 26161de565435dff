// Stand-in for the Bukkit API (not the real one): a copy of a block's material id and data, which it can put back.
package org.bukkit.block;

public class BlockState {
	private final Block block;
	private final int typeId;
	private final byte data;

	public BlockState(Block block, int typeId, byte data) {
		this.block = block;
		this.typeId = typeId;
		this.data = data;
	}

	/** Puts the copied material and data back into the block. */
	public boolean update(boolean force) {
		block.setTypeId(typeId);
		block.setData(data);
		return true;
	}
}
