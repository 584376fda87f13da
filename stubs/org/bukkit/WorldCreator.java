// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {
	private final String name;
	private World.Environment environment = World.Environment.NORMAL;
	private ChunkGenerator generator;

	public WorldCreator(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	public WorldCreator environment(World.Environment environment) {
		this.environment = environment;
		return this;
	}

	public World.Environment environment() {
		return environment;
	}

	public WorldCreator generator(ChunkGenerator generator) {
		this.generator = generator;
		return this;
	}

	public ChunkGenerator generator() {
		return generator;
	}

	public World createWorld() {
		return Bukkit.createWorld(this);
	}
}
