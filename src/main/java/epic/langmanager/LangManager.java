package epic.langmanager;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Picks the language and loads its messages file as the plug-in's messages.
 */
public class LangManager {

	private Lang lang = Lang.EN;

	public void setUpLangManager(Lang lang) {
		this.lang = lang;
	}

	/**
	 * Installs the language's messages file when it is missing and loads it.
	 */
	public void registerMessages() {
		AlleNor plugin = AlleNor.getInstance();
		File file = new File(plugin.getDataFolder(), lang.getFileName());
		// An existing file is kept, so edited messages survive an update.
		if (!file.exists()) {
			plugin.saveResource(lang.getFileName(), false);
		}
		// Until this runs, getMessages() returns null.
		AlleNorConfigManager.getInstance().setMessages(YamlConfiguration.loadConfiguration(file));
	}
}
