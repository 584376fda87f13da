/*
 * Keeps one player's figures in a map that the constructor fills once, from a MySQL row or a YAML
 * file. Reads go through get, which gives 0 for a figure that was never loaded. Each add or take
 * method goes through change, which updates the map and then calls save, so the store follows
 * every single call. useMySQL is asked again on each load and save, so a call made while the
 * connection is null goes to the file instead. The check methods compare only the cached value.
 */
package epic.main;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import util.Utils;

/**
 * One player's stored figures: money, kills, deaths, wins, losses, and the passes and extras the
 * shop sells. Every change is stored at once, in playerdata/<uuid>.yml or, when MySQL is enabled
 * and connected, in the players' table.
 */
public class PlayerDataManager {

	/**
	 * The stored figures: the keys of the player's file and the columns of the MySQL table.
	 */
	public static final String[] FIELDS = { "money", "kills", "deaths", "wins", "losses", "detective_pass",
			"murderer_pass", "accomplice_pass", "assistant_pass", "fake_detective_pass", "gold_multiplier_one",
			"gold_multiplier_two", "arrow_extra", "snowball" };

	/**
	 * Names both the file playerdata/<id>.yml and the row's uuid column.
	 */
	private UUID id;
	/**
	 * The store is not read again after load. A change made elsewhere to the same player is not
	 * seen here, and the next file save rewrites all figures from this map.
	 */
	private Map<String, Integer> values = new HashMap<String, Integer>();

	/**
	 * Loads the player's stored figures; a player with none is stored with zeros.
	 */
	public PlayerDataManager(UUID id) {
		// The id must be set before load, which builds the file name and the query parameter from
		// it.
		this.id = id;
		load();
	}

	public int getMoney() {
		return get("money");
	}

	public int getKills() {
		return get("kills");
	}

	public int getDeaths() {
		return get("deaths");
	}

	public int getWins() {
		return get("wins");
	}

	public int getLosses() {
		return get("losses");
	}

	public void giveMoney(int amount) {
		change("money", amount);
	}

	public void takeMoney(int amount) {
		// Subtracts without a lower bound: 3 money minus 5 leaves -2.
		change("money", -amount);
	}

	public boolean checkMoney(int amount) {
		// checkMoney(10) is true for 10 money and above.
		return get("money") >= amount;
	}

	public void addKills(int amount) {
		change("kills", amount);
	}

	public void addDeaths(int amount) {
		change("deaths", amount);
	}

	public void addWins(int amount) {
		change("wins", amount);
	}

	public void addLosses(int amount) {
		change("losses", amount);
	}

	public void addDetectivePass(int amount) {
		change("detective_pass", amount);
	}

	public void takeDetectivePass(int amount) {
		change("detective_pass", -amount);
	}

	public boolean checkDetectives(int amount) {
		return get("detective_pass") >= amount;
	}

	/**
	 * The Assasin methods work on the murderer_pass figure.
	 */
	public void addAssasinPass(int amount) {
		change("murderer_pass", amount);
	}

	public void takeAssasinPass(int amount) {
		change("murderer_pass", -amount);
	}

	public boolean checkMurderers(int amount) {
		return get("murderer_pass") >= amount;
	}

	public void addAccomplicePass(int amount) {
		change("accomplice_pass", amount);
	}

	public void takeAccomplicePass(int amount) {
		change("accomplice_pass", -amount);
	}

	public boolean checkAccomplice(int amount) {
		return get("accomplice_pass") >= amount;
	}

	public void addAssistantPass(int amount) {
		change("assistant_pass", amount);
	}

	public void takeAssistantPass(int amount) {
		change("assistant_pass", -amount);
	}

	public boolean checkAssistant(int amount) {
		return get("assistant_pass") >= amount;
	}

	public void addFakeDetectivePass(int amount) {
		change("fake_detective_pass", amount);
	}

	public void takeFakeDetectivePass(int amount) {
		change("fake_detective_pass", -amount);
	}

	public boolean checkFakeDetective(int amount) {
		return get("fake_detective_pass") >= amount;
	}

	public void addGoldMultiplierOne(int amount) {
		change("gold_multiplier_one", amount);
	}

	public void takeGoldMultiplierOne(int amount) {
		change("gold_multiplier_one", -amount);
	}

	public boolean checkGoldMultiplierOne(int amount) {
		return get("gold_multiplier_one") >= amount;
	}

	public void addGoldMultiplierTwo(int amount) {
		change("gold_multiplier_two", amount);
	}

	public void takeGoldMultiplierTwo(int amount) {
		change("gold_multiplier_two", -amount);
	}

	public boolean checkGoldMultiplierTwo(int amount) {
		return get("gold_multiplier_two") >= amount;
	}

	public void addArrowExtra(int amount) {
		change("arrow_extra", amount);
	}

	public void takeArrowExtra(int amount) {
		change("arrow_extra", -amount);
	}

	public boolean checkArrowExtra(int amount) {
		return get("arrow_extra") >= amount;
	}

	public void addSnowBall(int amount) {
		change("snowball", amount);
	}

	public void takeSnowBall(int amount) {
		change("snowball", -amount);
	}

	public boolean checkSnowBall(int amount) {
		return get("snowball") >= amount;
	}

	private int get(String field) {
		Integer value = values.get(field);
		// Any figure missing from the map reads as 0, e.g. after a failed load or for a new MySQL
		// row.
		return value == null ? 0 : value;
	}

	/**
	 * Adds amount (negative to take) and stores the figure at once.
	 */
	private void change(String field, int amount) {
		// The map is updated before save, so save writes the new sum; 10 money plus 5 writes 15.
		values.put(field, get(field) + amount);
		save(field);
	}

	private static boolean useMySQL() {
		// Checked on every call, so storage follows both the setting and whether the connection is
		// open right now.
		return AlleNor.getInstance().isMySQLActive() && PlayerStorageManager.getConnection() != null;
	}

	private File getFile() {
		return new File(AlleNorConfigManager.getInstance().getPlayerDataFolder(), id + ".yml");
	}

	private void load() {
		if (useMySQL()) {
			Connection con = PlayerStorageManager.getConnection();
			// Each FIELDS entry is read from the row by column name, so the table needs every
			// column that mysqlSetup creates.
			try (PreparedStatement ps = con.prepareStatement("SELECT * FROM " + PlayerStorageManager.TABLE + " WHERE uuid = ?")) {
				ps.setString(1, id.toString());
				try (ResultSet rs = ps.executeQuery()) {
					if (rs.next()) {
						for (String field : FIELDS) {
							values.put(field, rs.getInt(field));
						}
						// A found row fills every figure and returns before the insert.
						return;
					}
				}
				// With no row, one holding only the uuid is inserted, and the other columns take
				// their default of 0. INSERT IGNORE skips it when the row already exists. The map
				// stays empty, so get returns 0.
				try (PreparedStatement insert = con.prepareStatement("INSERT IGNORE INTO " + PlayerStorageManager.TABLE + " (uuid) VALUES (?)")) {
					insert.setString(1, id.toString());
					insert.executeUpdate();
				}
			} catch (SQLException e) {
				// A failed query leaves the map empty or partly filled; those figures read as 0,
				// and later changes still try to save.
				report(e.getMessage());
			}
		} else {
			File file = getFile();
			if (file.exists()) {
				FileConfiguration data = YamlConfiguration.loadConfiguration(file);
				for (String field : FIELDS) {
					// getInt gives 0 for a key missing from the file.
					values.put(field, data.getInt(field));
				}
			} else {
				// A new player gets a file with every figure at 0 right away.
				saveFile();
			}
		}
	}

	private void save(String field) {
		// Only the changed column is written; if no row matches the uuid, the update changes
		// nothing.
		if (useMySQL()) {
			// The column name comes from FIELDS, never from input; the values are parameters.
			try (PreparedStatement ps = PlayerStorageManager.getConnection().prepareStatement(
					"UPDATE " + PlayerStorageManager.TABLE + " SET " + field + " = ? WHERE uuid = ?")) {
				ps.setInt(1, get(field));
				ps.setString(2, id.toString());
				ps.executeUpdate();
			} catch (SQLException e) {
				report(e.getMessage());
			}
		} else {
			saveFile();
		}
	}

	private void saveFile() {
		// Rebuilt from the map with all figures, so each single change rewrites the whole file.
		FileConfiguration data = new YamlConfiguration();
		for (String field : FIELDS) {
			data.set(field, get(field));
		}
		try {
			data.save(getFile());
		} catch (IOException e) {
			report(e.getMessage());
		}
	}

	private void report(String error) {
		// Errors only go to the console; the player is not told.
		Bukkit.getConsoleSender().sendMessage(Utils.chat("&cCould not store the data of " + id + ": " + error));
	}
}
