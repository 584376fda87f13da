package murdermistery.achievements;

import epic.main.AlleNorConfigManager;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

import util.Utils;

/**
 * Loads the achievements of achievements.yml (achievements.<id>.name) and reports each one to the
 * console; nothing awards them.
 */
public class AchievementManager {

	public void loadAchievements() throws IOException {
		FileConfiguration base = AlleNorConfigManager.getInstance().getAchievements();
		// A file without an achievements section loads nothing.
		if (base.getConfigurationSection("achievements") == null) {
			return;
		}
		for (String key : base.getConfigurationSection("achievements").getKeys(false)) {
			// An achievement without a name prints as "null".
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&dAchievement loaded: " + base.getString("achievements." + key + ".name")));
		}
	}
}
