/*
 * Checks the plugin's data folder and player storage across restarts. The first enable must copy
 * the bundled resources unchanged, and a second enable must keep edited copies and read their new
 * content. Player figures must survive a restart in per-player YAML files or in a MySQL table,
 * MySQL values feed the money top list, and an unreachable database is reported. The file and
 * MySQL tests share survivesRestart; the backend is chosen through config.yml before the first
 * start.
 */
package epic.main;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import allenor.handlers.MysteryPotions;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class PlayerDataTest extends ServerTest {

	/**
	 * Resources expected to be copied from src/main/resources into the data folder on first
	 * enable.
	 */
	static final String[] FILES = {"config.yml", "messages_en.yml", "arenas.yml", "mysterypotions.yml", "achievements.yml",
			"leaderheads.yml"};

	String read(String name) throws Exception {
		return new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
	}

	String bundled(String name) throws Exception {
		return new String(Files.readAllBytes(new java.io.File("src/main/resources", name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void firstEnableInstallsFilesAndSecondKeepsEditedOnes() throws Exception {
		start();
		for (String name : FILES) {
			assertEquals(bundled(name), read(name), name);
			// The appended marker lets the second start prove these files were not overwritten.
			install(name, read(name) + "\n# kept\n");
		}
		assertTrue(data("playerdata").isDirectory());
		server.stop();
		// Edits made while the server is stopped: one message text and a one-potion list, both
		// expected to take effect on the next start.
		install("messages_en.yml", read("messages_en.yml").replace("This arena does not exist.", "Nope"));
		install("mysterypotions.yml", "potions:\n  a: {name: A, effect: SPEED, time: 20, amplifier: 0}\n");
		start();
		for (String name : new String[] {"config.yml", "messages_en.yml", "arenas.yml", "achievements.yml", "leaderheads.yml"}) {
			assertTrue(read(name).endsWith("\n# kept\n"), name);
		}
		Player alice = server.join("Alice");
		alice.setOp(true);
		assertEquals(ChatColor.RED + "Nope", run(alice, "mm join nowhere").get(0));
		assertEquals(1, MysteryPotions.getMysteryPotions().size());
	}

	/** Stores figures and passes, restarts the server in the same folder and checks them. */
	PlayerDataManager survivesRestart() {
		start();
		Player alice = server.join("Alice");
		PlayerDataManager d = AlleNor.getInstance().getPlayerDataManager(alice.getUniqueId());
		// Expected net figures: money 70 minus 20 is 50, assassin passes 2 minus 1 is 1, kills 3,
		// wins 2, deaths untouched at 0.
		d.giveMoney(70);
		d.takeMoney(20);
		d.addKills(3);
		d.addWins(2);
		d.addAssasinPass(2);
		d.takeAssasinPass(1);
		d.addGoldMultiplierOne(1);
		server.quit(alice);
		server.stop();
		start();
		d = AlleNor.getInstance().getPlayerDataManager(alice.getUniqueId());
		assertEquals(50, d.getMoney());
		assertEquals(3, d.getKills());
		assertEquals(2, d.getWins());
		assertEquals(0, d.getDeaths());
		assertTrue(d.checkMoney(50) && !d.checkMoney(51));
		// A check passes when the stored amount is at least the argument. Money 50 passes 50 and
		// fails 51; the one remaining assassin pass answers checkMurderers(1) but not 2.
		assertTrue(d.checkMurderers(1) && !d.checkMurderers(2));
		assertTrue(d.checkGoldMultiplierOne(1) && !d.checkDetectives(1));
		return d;
	}

	@Test
	public void playerDataInFilesSurvivesARestart() throws Exception {
		survivesRestart();
		assertTrue(data("playerdata/" + server.join("Alice").getUniqueId() + ".yml").exists());
	}

	void mysql(String port) throws Exception {
		// Turns MySQL on in the bundled config and swaps the default port. Passing "1" points it
		// at a port where nothing is expected to listen.
		install("config.yml", bundled("config.yml").replace("Enabled: false", "Enabled: true").replace("3306", port));
	}

	@Test
	public void playerDataInMySqlSurvivesARestartAndFeedsTheBoards() throws Exception {
		Connection db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
		db.createStatement().executeUpdate("DROP TABLE IF EXISTS " + PlayerStorageManager.TABLE);
		mysql("3306");
		survivesRestart();
		Player alice = server.join("Alice");
		// With MySQL enabled, no per-player YAML file is written.
		assertFalse(data("playerdata/" + alice.getUniqueId() + ".yml").exists());
		ResultSet rs = db.createStatement().executeQuery("SELECT money, murderer_pass FROM " + PlayerStorageManager.TABLE);
		assertTrue(rs.next());
		assertEquals(50, rs.getInt(1));
		assertEquals(1, rs.getInt(2));
		assertFalse(rs.next());
		db.close();
		alice.setOp(true);
		assertEquals(" #1 Alice 50", ChatColor.stripColor(run(alice, "mm top money").get(1)));
	}

	@Test
	public void unreachableMySqlIsReported() throws Exception {
		mysql("1");
		start();
		assertTrue(String.join("\n", server.getConsoleSender().getMessages()).contains("MySQL connection failed"));
	}
}
