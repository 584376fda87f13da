package murdermistery.achievements;

import epic.main.AlleNorConfigManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

import util.Utils;

/**
 * Loads the achievements of achievements.yml: achievements.<id>.{name, description, stat, amount},
 * where stat is one of STATS and amount, above 0, is the figure of that stat the achievement is
 * about. They are only kept; nothing awards them.
 */
public class AchievementManager {

	public static final List<String> STATS = Arrays.asList("money", "kills", "deaths", "wins", "losses");
	private static List<Achievement> achievements = new ArrayList<Achievement>();

	/**
	 * Each invalid entry is reported and skipped, and the rest still load.
	 */
	public void loadAchievements() throws IOException {
		achievements.clear();
		if (!AlleNorConfigManager.getInstance().getAchievementsFile().exists()) {
			return;
		}
		FileConfiguration base = AlleNorConfigManager.getInstance().getAchievements();
		if (base.getConfigurationSection("achievements") == null) {
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&dNo achievements to load"));
			return;
		}
		for (String key : base.getConfigurationSection("achievements").getKeys(false)) {
			String name = base.getString("achievements." + key + ".name");
			String stat = base.getString("achievements." + key + ".stat");
			int amount = base.getInt("achievements." + key + ".amount");
			if (name == null) {
				Bukkit.getConsoleSender().sendMessage(Utils.chat("&cAchievement " + key + " skipped: it has no name"));
				continue;
			}
			if (stat == null || !STATS.contains(stat.toLowerCase())) {
				Bukkit.getConsoleSender().sendMessage(Utils.chat("&cAchievement " + key + " skipped: unknown stat " + stat));
				continue;
			}
			if (amount <= 0) {
				Bukkit.getConsoleSender().sendMessage(Utils.chat("&cAchievement " + key + " skipped: the amount must be above 0"));
				continue;
			}
			achievements.add(new Achievement(name, stat.toLowerCase()));
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&dAchievement loaded: " + name));
		}
	}

	public static List<Achievement> getAchievements() {
		return achievements;
	}

	/**
	 * One loaded achievement.
	 */
	public static class Achievement {

		private String name;
		private String stat;

		public Achievement(String name, String stat) {
			this.name = name;
			this.stat = stat;
		}

		public String getName() {
			return name;
		}

		public String getStat() {
			return stat;
		}
	}
}
