package epic.main;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import allenor.managers.Arena;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the server stand-in with the plug-in enabled in a fresh folder; each test class runs in its own JVM.
 */
public abstract class ServerTest {

	/** Arena "test": 2 to 4 players, 3 s lobby, 1:00 game, 1 murderer and 1 detective, world "arena". */
	protected static final String ARENA = "arenas:\n  test:\n    name: test\n    world: arena\n    worldtype: normal\n"
			+ "    prefix: '&cTest'\n    minplayers: 2\n    maxplayers: 4\n    waitimer: 3\n    minutes: 1\n    seconds: 0\n"
			+ "    murderers: 1\n    detectives: 1\n    accomplices: 0\n    assistants: 0\n"
			+ "    spawn: ['0:64:0:0:0', '20:64:0:0:0', '40:64:0:0:0', '60:64:0:0:0']\n    gold: ['100:64:100']\n"
			+ "    lobby: {world: world, x: 0, y: 64, z: 0, yaw: 0, pitch: 0}\n"
			+ "    mainlobby: {world: world, x: 10, y: 64, z: 10, yaw: 0, pitch: 0}\n"
			+ "    spectator: {x: 0, y: 80, z: 0, yaw: 0, pitch: 0}\n    corpse: {x: 5, y: 64, z: 5, yaw: 0, pitch: 0}\n"
			+ "    mysterypotions: {x: -20, y: 64, z: -20}\n";

	/**
	 * JUnit gives each test a new folder.
	 */
	@TempDir
	protected File folder;
	protected Server server;

	@AfterEach
	void stopServer() {
		// Null when a test has already stopped the server itself.
		if (server != null) {
			server.stop();
		}
	}

	protected File data(String name) {
		return new File(folder, "plugins/AlleNor/" + name);
	}

	/** Writes a file of the plug-in's data folder before the server starts. */
	protected void install(String name, String text) throws IOException {
		File file = data(name);
		// Creates plugins/AlleNor on first use.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	protected Server start() {
		server = Server.start(folder);
		return server;
	}

	protected Server startWithArena() throws IOException {
		install("arenas.yml", ARENA);
		return start();
	}

	protected Arena arena() {
		return AlleNor.getGameManager().getArena("test");
	}

	protected World arenaWorld() {
		return server.getWorld("arena");
	}

	protected Location at(double x, double y, double z) {
		return new Location(arenaWorld(), x, y, z);
	}

	/** Runs a command as the player and returns what the player read meanwhile. */
	protected List<String> run(Player p, String line) {
		// Only messages that arrive during this command are returned; they are copied because
		// subList is a view of the growing list.
		int before = p.getMessages().size();
		server.dispatchCommand(p, line);
		return new ArrayList<String>(p.getMessages().subList(before, p.getMessages().size()));
	}

	/**
	 * Colour codes are translated so the text equals what players receive.
	 */
	protected String message(String key) {
		return util.Utils.chat(AlleNorConfigManager.getInstance().getMessages().getString(key));
	}

	/** Joins the players into the test arena and runs the lobby countdown until the round has started. */
	protected void startRound(Player... players) {
		for (Player p : players) {
			server.dispatchCommand(p, "mm join test");
		}
		// 5 seconds, past the 3-second lobby timer of ARENA.
		server.tick(20 * 5);
	}
}
