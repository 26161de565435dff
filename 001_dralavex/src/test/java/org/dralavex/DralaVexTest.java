/*
 * Drives the DralaVex plug-in through console lines typed into a Server, and checks what it
 * prints, which blocks end up in a world and what a player holds. Before each test Worlds.txt is
 * deleted and a fresh Server loads the plug-in, so enabling writes the default world list. A test
 * that rewrites the file calls load() again, so that a new Server reads it. Every Server prints
 * into one buffer, and run() clears that buffer before typing its lines.
 */
package org.dralavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test loads the plug-in from target/classes as the stand-in server loads a jar, and types console lines. */
class DralaVexTest {
	private static final Path WORLDS = Path.of("plugins/DralaVex/Worlds.txt");
	/**
	 * Kept across all the Servers a test creates; until the first run() it still holds what
	 * enabling printed.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private JavaPlugin plugin;

	@BeforeEach
	void start() throws Exception {
		// The folder must exist for the tests that write Worlds.txt themselves, since Files.write
		// does not create parent folders.
		new File("plugins/DralaVex").mkdirs();
		Files.deleteIfExists(WORLDS);
		load();
	}

	private void load() throws Exception {
		server = new Server(new PrintStream(out, true));
		// A URLClassLoader made without a parent delegates to the system class loader, so the
		// plug-in sees the same org.bukkit classes as this test, which lets the test register its
		// own listener for it.
		plugin = server.load(new URLClassLoader(new URL[] { new File("classes").toURI().toURL() }));
	}

	private String run(String... lines) {
		out.reset();
		for (String line : lines)
			server.console(line);
		return out.toString();
	}

	@Test
	void enablingWritesTheDefaultWorldsOnceAndReadsAnExistingFile() throws Exception {
		assertTrue(out.toString().contains("[DralaVex] has been enabled !"));
		assertEquals(List.of("# This is the DralaVex config file for worlds.",
				"# Define your worlds in which DralaVex is enabled below :", "world=true", "AnotherWorldNameHere=true"),
				Files.readAllLines(WORLDS));
		Files.write(WORLDS, List.of("nether=true"));
		// Steve joins the default world, which the rewritten file no longer lists, so only Alex in
		// nether may turn air placing on.
		load();
		assertEquals("[Alex] Air placing is now enabled for you\n[Steve] DralaVex is not enabled in this world\n",
				run("join Alex nether", "Alex /ap on", "join Steve", "Steve /ap on"));
	}

	@Test
	void apTurnsAirPlacingOnAndOffOnlyWhereEnabled() {
		assertEquals("[Steve] Air placing is now enabled for you\n[Steve] Air placing is now disabled for you\n"
				+ "[Steve] /ap <on|off>\n[Alex] DralaVex is not enabled in this world\n",
				run("join Steve", "Steve /ap on", "Steve /ap off", "Steve /ap maybe", "join Alex nether", "Alex /ap on"));
	}

	@Test
	void distSetsTheReachDistanceWithinItsBounds() {
		assertEquals("[Steve] You have to enable air placing before performing this command\n"
				+ "[Steve] Air placing is now enabled for you\n[Steve] The distance must be a number\n[Steve] The distance can only be from 1 to 5\n"
				+ "[Steve] The distance must be bigger or equals to 1\n[Steve] Succesfully changed your air placing distance\n",
				run("join Steve", "Steve /dist 2", "Steve /ap on", "Steve /dist far", "Steve /dist 6", "Steve /dist 0",
						"Steve /dist 2"));
		// Steve stands at 0 64 0 looking along +z with his eye at y 65.62, so a reach of 2 lands
		// at 0 65 2. As op he may set 9, beyond the bound of 5.
		run("hold Steve stone 2", "click Steve right_click_air", "op Steve", "Steve /dist 9", "click Steve right_click_air");
		assertEquals("STONE\nSTONE\n", run("block world 0 65 2", "block world 0 65 9"));
	}

	@Test
	void apenableEnablesANamedWorld() {
		assertEquals("[Steve] DralaVex is already enabled in this world\n[Steve] Succesfully enabled DralaVex in this world\n"
				+ "[Alex] Air placing is now enabled for you\n",
				run("join Steve", "Steve /apenable", "Steve /apenable nether", "join Alex nether", "Alex /ap on"));
	}

	/** On a fresh server the default lines once stood twice, so the world stayed enabled. */
	@Test
	void apdisableDisablesThePlayersWorldOnAFreshServer() {
		assertEquals("[Steve] DralaVex is already disabled in this world\n"
				+ "[Steve] Succesfully disabled DralaVex in this world\n[Steve] DralaVex is not enabled in this world\n",
				run("join Steve", "Steve /apdisable nether", "Steve /apdisable", "Steve /ap on"));
	}

	@Test
	void rightClickInTheAirPlacesTheHeldBlockAndUsesOne() {
		// No /dist was given, and the expected block at 0 65 4 shows a reach of 4; the water there
		// does not stop the placing.
		String said = run("join Steve", "Steve /ap on", "hold Steve stone 2", "block world 0 65 4 water",
				"click Steve right_click_air");
		assertTrue(said.contains("event BlockPlaceEvent"));
		assertEquals("STONE\nSteve holds STONE 1\n", run("block world 0 65 4", "hold Steve"));
		// Pitch 90 looks straight down: 65.62 minus 4 is 61.62, so the block lands at y 61, and in
		// creative the hand keeps its one stone.
		run("gamemode Steve creative", "look Steve 0 64 0 0 90", "click Steve right_click_air");
		assertEquals("STONE\nSteve holds STONE 1\n", run("block world 0 61 0", "hold Steve"));
		// The last one once stayed in the hand with 0 left and kept placing
		run("gamemode Steve survival", "look Steve 0 64 0 0 -90", "click Steve right_click_air", "look Steve 0 64 0 90 0",
				"click Steve right_click_air");
		assertEquals("STONE\nAIR\nSteve holds AIR 0\n", run("block world 0 69 0", "block world -4 65 0", "hold Steve"));
	}

	/**
	 * Cancels every placing, and is registered below with the plug-in as its owner.
	 */
	public static class Protection implements Listener {
		@EventHandler
		public void protect(BlockPlaceEvent event) {
			event.setCancelled(true);
		}
	}

	/** A placing that another plug-in cancels, as a protection does, once stayed and used the block. */
	@Test
	void aCancelledPlacingIsUndone() {
		server.getPluginManager().registerEvents(new Protection(), plugin);
		run("join Steve", "Steve /ap on", "hold Steve stone 2", "block world 0 65 4 water", "click Steve right_click_air");
		assertEquals("WATER\nSteve holds STONE 2\n", run("block world 0 65 4", "hold Steve"));
	}

	@Test
	void nothingIsPlacedWithoutABlockInHandOrOnAFullSpot() {
		// Neither an empty hand, nor a diamond, which is no block, nor a click on a block places
		// anything.
		run("join Steve", "Steve /ap on", "click Steve right_click_air", "hold Steve diamond",
				"click Steve right_click_air", "hold Steve stone", "click Steve right_click_block");
		assertEquals("AIR\n", run("block world 0 65 4"));
		// A spot that already holds a solid block is not replaced, and the single stone stays in
		// hand.
		run("block world 0 65 4 dirt", "click Steve right_click_air");
		assertEquals("DIRT\nSteve holds STONE 1\n", run("block world 0 65 4", "hold Steve"));
	}

	@Test
	void movingToAWorldWhereItIsNotEnabledTurnsAirPlacingOff() {
		// Going back to an enabled world does not turn air placing on again, so /dist is refused.
		assertEquals("[Steve] Air placing is now enabled for you\nevent PlayerChangedWorldEvent\n[Steve] DralaVex is disabled in this world, so air placing is now "
				+ "disabled for you, to reactivate it in other worlds, type /ap on\nevent PlayerChangedWorldEvent\n"
				+ "[Steve] You have to enable air placing before performing this command\n",
				run("join Steve", "Steve /ap on", "world Steve nether", "world Steve world", "Steve /dist 3"));
	}

	@Test
	void theConsoleIsNoPlayer() {
		assertEquals("[console] Only players are allowed to perform that command\n", run("/ap on"));
	}

	/** A blank line once made every check of a world throw. */
	@Test
	void aWorldWhoseLineIsFalseIsNotEnabledUntilApenable() throws Exception {
		// The blank line must be skipped, and nether stays off because its value is false.
		Files.write(WORLDS, List.of("", "nether=false"));
		load();
		assertEquals("[Alex] DralaVex is not enabled in this world\n[Alex] Succesfully enabled DralaVex in this world\n"
				+ "[Alex] Air placing is now enabled for you\n[Alex] Succesfully disabled DralaVex in this world\n"
				+ "[Alex] DralaVex is not enabled in this world\n",
				run("join Alex nether", "Alex /ap on", "Alex /apenable", "Alex /ap on", "Alex /apdisable", "Alex /ap on"));
	}
}
