// Stand-in for the Bukkit API (not the real one): chat colours, written as § and a code.
package org.bukkit;

public enum ChatColor {
	RED('c'), GOLD('6'), AQUA('b'), BLUE('9');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
