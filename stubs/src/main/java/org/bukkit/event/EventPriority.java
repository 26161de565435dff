// Stand-in for the Bukkit API (not the real one): handlers are called from the first to the last.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
