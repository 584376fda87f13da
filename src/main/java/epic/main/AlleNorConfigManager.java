package epic.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import util.Utils;

/**
 * Holds the plug-in's data files. Made once in onEnable; getInstance() returns it. Each getter of
 * a configuration reads its file again, so hand edits and a reload are seen.
 */
public class AlleNorConfigManager {

	/**
	 * Set by the constructor; null until onEnable makes the manager.
	 */
	private static AlleNorConfigManager instance;
	private FileConfiguration messages;

	public AlleNorConfigManager() {
		instance = this;
	}

	public static AlleNorConfigManager getInstance() {
		return instance;
	}

	public void registerArenas() {
		install("arenas.yml");
	}

	public void registerAchievements() {
		install("achievements.yml");
	}

	public void registerMisteryPotions() {
		install("mysterypotions.yml");
	}

	public void registerLeaderHeads() {
		install("leaderheads.yml");
	}

	public void registerPlayerData() {
		// Player files are stored here, one per uuid. An existing folder is left as it is.
		getPlayerDataFolder().mkdirs();
	}

	/**
	 * Copies the bundled default file into the data folder when it is missing, so an edited file
	 * is kept.
	 */
	private void install(String name) {
		File file = new File(getDataFolder(), name);
		if (!file.exists()) {
			AlleNor.getInstance().saveResource(name, false);
		}
	}

	private File getDataFolder() {
		return AlleNor.getInstance().getDataFolder();
	}

	public File getPlayerDataFolder() {
		return new File(getDataFolder(), "playerdata");
	}

	public File getArenasFile() {
		return new File(getDataFolder(), "arenas.yml");
	}

	/**
	 * Reads arenas.yml; saveArenas writes what the caller changed in it.
	 */
	public FileConfiguration getArenas() {
		// Each call returns a new copy read from disk. Edits to one copy reach the file only
		// through saveArenas, and two copies never see each other's edits.
		return YamlConfiguration.loadConfiguration(getArenasFile());
	}

	/**
	 * A failed save is only reported to the console, and the caller's edits stay in memory.
	 */
	public void saveArenas(FileConfiguration base) {
		try {
			base.save(getArenasFile());
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&cCould not save arenas.yml: " + e.getMessage()));
		}
	}

	public File getMisteryPotionsFile() {
		return new File(getDataFolder(), "mysterypotions.yml");
	}

	/**
	 * Like the arenas, this is read again on every call.
	 */
	public FileConfiguration getMisteryPotions() {
		return YamlConfiguration.loadConfiguration(getMisteryPotionsFile());
	}

	public File getAchievementsFile() {
		return new File(getDataFolder(), "achievements.yml");
	}

	public FileConfiguration getAchievements() {
		return YamlConfiguration.loadConfiguration(getAchievementsFile());
	}

	public File getLeaderHeadsFile() {
		return new File(getDataFolder(), "leaderheads.yml");
	}

	public FileConfiguration getLeaderHeads() {
		return YamlConfiguration.loadConfiguration(getLeaderHeadsFile());
	}

	/**
	 * The messages of the chosen language, loaded by LangManager.registerMessages().
	 */
	public FileConfiguration getMessages() {
		// Null until LangManager.registerMessages() has run.
		return messages;
	}

	public void setMessages(FileConfiguration messages) {
		this.messages = messages;
	}
}
