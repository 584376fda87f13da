package epic.langmanager;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.FileConfiguration;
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
	 * Installs the language's messages file when it is missing and loads it. The bundled file is
	 * set as defaults, so a key missing from an older edited file still has its text.
	 */
	public void registerMessages() {
		AlleNor plugin = AlleNor.getInstance();
		File file = new File(plugin.getDataFolder(), lang.getFileName());
		if (!file.exists()) {
			plugin.getDataFolder().mkdirs();
			plugin.saveResource(lang.getFileName(), false);
		}
		FileConfiguration messages = YamlConfiguration.loadConfiguration(file);
		InputStream in = plugin.getResource(lang.getFileName());
		if (in != null) {
			try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				messages.setDefaults(YamlConfiguration.loadConfiguration(reader));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		AlleNorConfigManager.getInstance().setMessages(messages);
	}
}
