// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

/** A configuration that is read from and written to a file. */
public abstract class FileConfiguration extends MemorySection implements Configuration {

	private Configuration defaults;

	public void setDefaults(Configuration defaults) {
		// A null argument is kept and turns defaults off here; Bukkit rejects null defaults with
		// an exception.
		this.defaults = defaults;
	}

	@Override
	public Configuration getDefaults() {
		return defaults;
	}

	public abstract String saveToString();

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
		try {
			writer.write(saveToString());
		} finally {
			writer.close();
		}
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		load(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
	}

	public void load(Reader reader) throws IOException, InvalidConfigurationException {
		StringBuilder builder = new StringBuilder();
		BufferedReader input = new BufferedReader(reader);
		try {
			String line;
			while ((line = input.readLine()) != null) {
				builder.append(line).append('\n');
			}
		} finally {
			input.close();
		}
		loadFromString(builder.toString());
	}
}
