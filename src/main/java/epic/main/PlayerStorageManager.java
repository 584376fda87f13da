package epic.main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

import util.Utils;

/**
 * The MySQL connection for the players' data, opened from the config's Mysql settings. The table
 * holds one row per player: the uuid and one number per figure of PlayerDataManager.FIELDS.
 */
public class PlayerStorageManager {

	public static final String TABLE = "allenor_players";
	/**
	 * Shared by every PlayerDataManager; only mysqlSetup sets it.
	 */
	private static Connection connection;

	/**
	 * Opens the connection, creates the table when it is missing and reports the outcome to the
	 * console.
	 */
	public void mysqlSetup() {
		FileConfiguration cg = AlleNor.getInstance().getConfig();
		String url = "jdbc:mysql://" + cg.getString("Mysql.Host") + ":" + cg.getInt("Mysql.Port") + "/" + cg.getString("Mysql.Database");
		try {
			connection = DriverManager.getConnection(url, cg.getString("Mysql.User"), cg.getString("Mysql.Password"));
			// Each figure is INT NOT NULL DEFAULT 0, so a row inserted with only the uuid reads as
			// zeros. A field added to FIELDS later does not change a table that already exists.
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + TABLE + " (uuid VARCHAR(36) NOT NULL PRIMARY KEY");
			for (String field : PlayerDataManager.FIELDS) {
				sql.append(", ").append(field).append(" INT NOT NULL DEFAULT 0");
			}
			sql.append(")");
			try (Statement st = connection.createStatement()) {
				st.executeUpdate(sql.toString());
			}
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&aMySQL connected: " + url));
		} catch (SQLException e) {
			// Cleared on failure, so players' data falls back to the files.
			connection = null;
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&cMySQL connection failed (" + url + "): " + e.getMessage()));
		}
	}

	/**
	 * The open connection; null when MySQL is not set up or cannot be reached.
	 */
	public static Connection getConnection() {
		return connection;
	}
}
