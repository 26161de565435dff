// Stand-in for the Bukkit API (not the real one): the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.PrintStream;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
	private Server server;
	private Logger logger;

	/** The stand-in server's own call, before onEnable; its logger prints "[name] message". */
	public final void init(Server server, String name, PrintStream out) {
		this.server = server;
		this.logger = new Logger(name, null) {
			@Override
			public void log(LogRecord record) {
				out.println("[" + getName() + "] " + record.getMessage());
			}
		};
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
