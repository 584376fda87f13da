/*
 * Keeps five ranked lists of player figures, read either from a MySQL table or from per-player
 * YAML files. loadPlayers fills all five at start-up. SignManager later calls a single order
 * method and then reads that list through its static getter. Every order call reads the whole
 * store again, so loading all five does five full reads.
 */
package allenor.managers.leaderboards;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerStorageManager;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import util.Utils;

/**
 * The five leaderboards. Each static list is the same object for the plug-in's whole run: the
 * order methods read the stored players again and refill and sort that list in place, highest
 * first.
 */
public class Leaderboard {

	private static List<Leader> money = new ArrayList<Leader>();
	private static List<Leader> wins = new ArrayList<Leader>();
	private static List<Leader> losses = new ArrayList<Leader>();
	private static List<Leader> kills = new ArrayList<Leader>();
	private static List<Leader> deaths = new ArrayList<Leader>();

	/**
	 * Reads every stored player into the five lists, each sorted highest first.
	 */
	public void loadPlayers() {
		orderMoney();
		orderWins();
		orderLosses();
		orderKills();
		orderDeaths();
		// The count is how many players the money read found.
		Bukkit.getConsoleSender().sendMessage(Utils.chat("&aLeaderboards loaded: " + money.size() + " players"));
	}

	public static List<Leader> getMoney() {
		return money;
	}

	public static List<Leader> getWins() {
		return wins;
	}

	public static List<Leader> getLosses() {
		return losses;
	}

	public static List<Leader> getKills() {
		return kills;
	}

	public static List<Leader> getDeaths() {
		return deaths;
	}

	public void orderMoney() {
		refill(money);
		// Comparing b to a sorts highest first, and Integer.compare cannot overflow as a
		// subtraction could. List.sort is stable, so ties keep their read order.
		money.sort((a, b) -> Integer.compare(b.getMoney(), a.getMoney()));
	}

	public void orderWins() {
		refill(wins);
		wins.sort((a, b) -> Integer.compare(b.getWins(), a.getWins()));
	}

	public void orderLosses() {
		refill(losses);
		losses.sort((a, b) -> Integer.compare(b.getLosses(), a.getLosses()));
	}

	public void orderKills() {
		refill(kills);
		kills.sort((a, b) -> Integer.compare(b.getKills(), a.getKills()));
	}

	public void orderDeaths() {
		refill(deaths);
		deaths.sort((a, b) -> Integer.compare(b.getDeaths(), a.getDeaths()));
	}

	private void refill(List<Leader> list) {
		// Clearing and then adding keeps the same list object, so a list already taken from a
		// getter sees the new contents.
		list.clear();
		list.addAll(readPlayers());
	}

	/**
	 * Every stored player: the MySQL table when MySQL is enabled and connected, else the files in
	 * playerdata/.
	 */
	private List<Leader> readPlayers() {
		List<Leader> leaders = new ArrayList<Leader>();
		// When MySQL is off, con stays null and the file branch runs; a null from getConnection
		// has the same effect.
		Connection con = AlleNor.getInstance().isMySQLActive() ? PlayerStorageManager.getConnection() : null;
		if (con != null) {
			try (PreparedStatement ps = con.prepareStatement("SELECT uuid, money, kills, deaths, wins, losses FROM " + PlayerStorageManager.TABLE);
					ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					leaders.add(new Leader(UUID.fromString(rs.getString("uuid")), rs.getInt("money"), rs.getInt("kills"),
							rs.getInt("deaths"), rs.getInt("wins"), rs.getInt("losses")));
				}
			} catch (SQLException e) {
				// On an SQL error, any rows read so far are kept and the method returns them
				// without falling back to the files.
				Bukkit.getConsoleSender().sendMessage(Utils.chat("&cCould not read the players for the leaderboards: " + e.getMessage()));
			}
			return leaders;
		}
		for (File file : AlleNorConfigManager.getInstance().getPlayerDataFolder().listFiles()) {
			String name = file.getName();
			FileConfiguration data = YamlConfiguration.loadConfiguration(file);
			// Each file name must be a UUID plus a four-character extension such as .yml: a
			// 40-character name keeps its first 36 characters. Any other name makes
			// UUID.fromString throw. Keys missing from the file read as 0.
			leaders.add(new Leader(UUID.fromString(name.substring(0, name.length() - 4)), data.getInt("money"), data.getInt("kills"),
					data.getInt("deaths"), data.getInt("wins"), data.getInt("losses")));
		}
		return leaders;
	}
}
