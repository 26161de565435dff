/*
 * Drives the DralaVex plug-in through console lines typed into a Server. It checks what the
 * plug-in prints, the blocks in a world, what a player holds, and what the plug-in writes to
 * Worlds.txt and Blocks.txt. Before each test both files are deleted and a fresh Server loads the
 * plug-in, so enabling writes their defaults. A test that rewrites a file calls load() again, so
 * that a new Server reads it. One output buffer serves every Server, and run() clears it before
 * typing its lines, so it returns only their output.
 */
package org.dralavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test loads the plug-in from target/classes as the stand-in server loads a jar, and types console lines. */
class DralaVexTest {
	private static final Path WORLDS = Path.of("plugins/DralaVex/Worlds.txt");
	/**
	 * Lists the materials the plug-in may place; it is deleted with Worlds.txt so each test starts
	 * from the written defaults.
	 */
	private static final Path BLOCKS = Path.of("plugins/DralaVex/Blocks.txt");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private JavaPlugin plugin;

	@BeforeEach
	void start() throws Exception {
		new File("plugins/DralaVex").mkdirs();
		Files.deleteIfExists(WORLDS);
		Files.deleteIfExists(BLOCKS);
		load();
	}

	private void load() throws Exception {
		server = new Server(new PrintStream(out, true));
		plugin = server.load(new URLClassLoader(new URL[] { new File("classes").toURI().toURL() }));
	}

	private String run(String... lines) {
		out.reset();
		for (String line : lines)
			server.console(line);
		return out.toString();
	}

	@Test
	void enablingWritesBothFilesAndReadsExistingOnes() throws Exception {
		assertTrue(out.toString().contains("[DralaVex] has been enabled !"));
		assertEquals(List.of("# This is the DralaVex config file for worlds.",
				"# Define your worlds in which DralaVex is enabled below :", "world", "AnotherWorldNameHere"),
				Files.readAllLines(WORLDS));
		assertTrue(Files.readAllLines(BLOCKS).contains("STONE"));
		// Steve joins the default world, which the rewritten file no longer names.
		Files.write(WORLDS, List.of("nether"));
		load();
		assertEquals("[Alex] Air placing is now enabled for you\n[Steve] DralaVex is not enabled in this world\n",
				run("join Alex nether", "Alex /air on", "join Steve", "Steve /air on"));
	}

	/** On a first run each material once stood twice in the list, and so in Blocks.txt after a stop. */
	@Test
	void stoppingSavesEachBlockOnce() throws Exception {
		// stop calls onDisable on the plug-in, which writes Blocks.txt, so STONE must appear
		// exactly once after it.
		assertTrue(run("stop").contains("[DralaVex] has been disabled !"));
		assertEquals(1, Collections.frequency(Files.readAllLines(BLOCKS), "STONE"));
	}

	@Test
	void airTurnsAirPlacingOnAndOffOnlyWhereEnabled() {
		assertEquals("[Steve] Air placing is now enabled for you\n[Steve] Air placing is now disabled for you\n"
				+ "[Steve] /air <on|off>\n[Alex] DralaVex is not enabled in this world\n",
				run("join Steve", "Steve /air on", "Steve /air off", "Steve /air maybe", "join Alex nether", "Alex /air on"));
	}

	@Test
	void distSetsTheReachDistanceWithinItsBounds() {
		// A word that is no number makes the plug-in answer false, so the Server prints the usage
		// from plugin.yml. As op, Steve may set 9, beyond the bound of 5.
		assertEquals("[Steve] You have to enable air placing before performing this command\n"
				+ "[Steve] Air placing is now enabled for you\n[Steve] /dist <distance>\n"
				+ "[Steve] The distance can only be from 1 to 5\n[Steve] The distance must be bigger or equals to 1\n"
				+ "[Steve] Succesfully changed your air placing distance\n[Steve] Succesfully changed your air placing distance\n",
				run("join Steve", "Steve /dist 2", "Steve /air on", "Steve /dist far", "Steve /dist 6", "Steve /dist 0",
						"Steve /dist 2", "op Steve", "Steve /dist 9"));
	}

	@Test
	void apenableEnablesANamedWorldAndWritesIt() throws Exception {
		assertEquals("[Steve] DralaVex is already enabled in this world\n[Steve] Succesfully enabled DralaVex in this world\n",
				run("join Steve", "Steve /apenable", "Steve /apenable nether"));
		// The enabled world must be written to the file at once, not only on stop.
		assertTrue(Files.readAllLines(WORLDS).contains("nether"));
	}

	/** On a fresh server the default lines once stood twice, so the world stayed enabled and written. */
	@Test
	void apdisableDisablesThePlayersWorldAndWritesIt() throws Exception {
		assertEquals("[Steve] DralaVex is already disabled in this world\n"
				+ "[Steve] Succesfully disabled DralaVex in this world\n[Steve] DralaVex is not enabled in this world\n",
				run("join Steve", "Steve /apdisable nether", "Steve /apdisable", "Steve /air on"));
		// Disabling the default world must remove it from the file.
		assertFalse(Files.readAllLines(WORLDS).contains("world"));
	}

	@Test
	void rightClickInTheAirPlacesTheHeldBlockAndTheLastOneEmptiesTheHand() {
		String said = run("join Steve", "Steve /air on", "hold Steve stone 1", "block world 0 65 4 water",
				"click Steve right_click_air");
		assertTrue(said.contains("event BlockPlaceEvent"));
		// One stone placed at the reach of 4 from the eye at 0 65.62 0 empties the hand.
		assertEquals("STONE\nSteve holds AIR 0\n", run("block world 0 65 4", "hold Steve"));
		// In creative, looking straight down from y 65.62 puts the dirt at y 61 and keeps both in
		// hand.
		run("gamemode Steve creative", "hold Steve dirt 2", "look Steve 0 64 0 0 90", "click Steve right_click_air");
		assertEquals("DIRT\nSteve holds DIRT 2\n", run("block world 0 61 0", "hold Steve"));
	}

	/**
	 * Cancels every placing and breaking, and is registered below with the plug-in as its owner.
	 */
	public static class Protection implements Listener {
		@EventHandler
		public void protect(BlockPlaceEvent event) {
			event.setCancelled(true);
		}

		@EventHandler
		public void protect(BlockBreakEvent event) {
			event.setCancelled(true);
		}
	}

	/** Placing and breaking that another plug-in cancels, as a protection does, once stayed done. */
	@Test
	void aCancelledPlacingOrBreakingIsUndone() {
		server.getPluginManager().registerEvents(new Protection(), plugin);
		run("join Steve", "Steve /air on", "hold Steve stone 2", "block world 0 65 4 water", "click Steve right_click_air");
		assertEquals("WATER\nSteve holds STONE 2\n", run("block world 0 65 4", "hold Steve"));
		// Holding stone, a left click tries to break the glass at the reach; the cancelled break
		// must bring the glass back.
		run("block world 0 65 4 glass", "click Steve left_click_air");
		assertEquals("GLASS\n", run("block world 0 65 4"));
	}

	@Test
	void onlyTheBlocksThatBlocksTxtListsArePlaced() throws Exception {
		// DIRT is named and 20 is GLASS's numeric id in Material, so the test expects both forms
		// to be read and STONE to be refused.
		Files.write(BLOCKS, List.of("DIRT", "20"));
		load();
		run("join Steve", "Steve /air on", "hold Steve stone 2", "click Steve right_click_air");
		assertEquals("AIR\n", run("block world 0 65 4"));
		// The glass fills 0 65 4, so the dirt that follows finds the spot full and both dirt stay
		// in hand.
		run("hold Steve glass 2", "click Steve right_click_air", "hold Steve dirt 2", "click Steve right_click_air");
		assertEquals("GLASS\nSteve holds DIRT 2\n", run("block world 0 65 4", "hold Steve"));
	}

	@Test
	void rightClickWithAnEmptyHandRaisesTheDistanceToFiveUnlessOp() {
		run("join Steve", "Steve /air on");
		// The default reach of 4 rises to 5. A click on a block is handled too, but stops at the
		// bound of 5, which an op may pass. The event lines are removed so that only messages are
		// compared.
		assertEquals("[Steve]  Increased you air placing reach distance to 5\n"
				+ "[Steve]  You can't increase your air placing reach distance more than 5\n"
				+ "[Steve]  Increased you air placing reach distance to 6\n",
				run("click Steve right_click_air", "click Steve right_click_block", "op Steve",
						"click Steve right_click_air").replace("event PlayerInteractEvent\n", ""));
	}

	@Test
	void leftClickWithAnEmptyHandLowersTheDistanceNotUnderOne() {
		// The reach set to 2 drops to 1 and no further.
		run("join Steve", "Steve /air on", "Steve /dist 2");
		assertEquals("[Steve]  Decreased your air placing reach distance to 1\n"
				+ "[Steve]  You can't decrease your air placing reach distance under 1\n",
				run("click Steve left_click_air", "click Steve left_click_air").replace("event PlayerInteractEvent\n", ""));
	}

	@Test
	void leftClickHoldingAnItemBreaksTheBlockAtTheDistance() {
		// A diamond is no block, so the left click breaks the glass at the reach of 4 instead of
		// changing the reach.
		String said = run("join Steve", "Steve /air on", "hold Steve diamond", "block world 0 65 4 glass",
				"click Steve left_click_air");
		assertTrue(said.contains("event BlockBreakEvent"));
		assertEquals("AIR\n", run("block world 0 65 4"));
	}

	@Test
	void movingToAWorldWhereItIsNotEnabledTurnsAirPlacingOff() {
		// Going back to an enabled world does not turn air placing on again, so /dist is refused.
		assertEquals("[Steve] Air placing is now enabled for you\nevent PlayerChangedWorldEvent\n[Steve] DralaVex is disabled "
				+ "in this world, so air placing is now disabled for you, to reactivate it in other worlds, type /air on\n"
				+ "event PlayerChangedWorldEvent\n[Steve] You have to enable air placing before performing this command\n",
				run("join Steve", "Steve /air on", "world Steve nether", "world Steve world", "Steve /dist 3"));
	}

	@Test
	void theConsoleIsNoPlayer() {
		assertEquals("[console] Only players are allowed to perform that command\n", run("/air on"));
	}
}
