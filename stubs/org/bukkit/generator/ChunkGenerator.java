// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.World;

/** Extended by the plug-in; the default generates an empty chunk. */
public abstract class ChunkGenerator {
	public interface BiomeGrid {
	}

	/** The blocks of one chunk: all AIR here. */
	public static class ChunkData {
	}

	public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
		return createChunkData(world);
	}

	protected final ChunkData createChunkData(World world) {
		return new ChunkData();
	}
}
