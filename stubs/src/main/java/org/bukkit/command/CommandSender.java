// Stand-in for the Bukkit API (not the real one): who types a command; its messages go to the console.
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {
	private final String name;
	private final PrintStream out;

	public CommandSender(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	/** Prints "[name] text", without the colour codes. */
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
	}
}
