// Stand-in for the Bukkit API (not the real one): a copy of a block's material id and data.
package org.bukkit.block;

public class BlockState {
	private final int typeId;
	private final byte data;

	public BlockState(int typeId, byte data) {
		this.typeId = typeId;
		this.data = data;
	}
}
