// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;

/** Extended by the plug-in; the default generates an empty chunk. */
public abstract class ChunkGenerator {
	public interface BiomeGrid {
	}

	/** The blocks of one 16 x 256 x 16 chunk, AIR unless set. */
	public static class ChunkData {
		private final Material[] types = new Material[16 * 256 * 16];

		public int getMaxHeight() {
			return 256;
		}

		public void setBlock(int x, int y, int z, Material material) {
			if (x >= 0 && x < 16 && z >= 0 && z < 16 && y >= 0 && y < 256) {
				types[(y * 16 + z) * 16 + x] = material;
			}
		}

		public Material getType(int x, int y, int z) {
			if (x < 0 || x >= 16 || z < 0 || z >= 16 || y < 0 || y >= 256) {
				return Material.AIR;
			}
			Material m = types[(y * 16 + z) * 16 + x];
			return m == null ? Material.AIR : m;
		}
	}

	public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
		return createChunkData(world);
	}

	protected final ChunkData createChunkData(World world) {
		return new ChunkData();
	}
}
