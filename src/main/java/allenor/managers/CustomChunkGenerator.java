package allenor.managers;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

/**
 * Generates empty chunks, for arena worlds built by hand.
 */
public class CustomChunkGenerator extends ChunkGenerator {

	@Override
	public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
		// createChunkData gives all-air data, so every generated chunk stays empty.
		return createChunkData(world);
	}
}
