// Stand-in for the Bukkit API (not the real one): a player's inventory, of which only the hand is kept.
package org.bukkit.inventory;

public class PlayerInventory {
	private ItemStack hand;

	public ItemStack getItemInHand() {
		return hand;
	}

	public void setItemInHand(ItemStack item) {
		hand = item;
	}

	public void remove(ItemStack item) {
		if (item == hand)
			hand = null;
	}
}
