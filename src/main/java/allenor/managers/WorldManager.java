package allenor.managers;

import epic.main.AlleNor;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;

public class WorldManager {

	/**
	 * Returns the world when it is loaded, or creates it with the plug-in's empty chunk generator.
	 */
	public World loadWorld(String name, World.Environment type) {
		World world = Bukkit.getWorld(name);
		if(world != null) {
			return world;
		}
		WorldCreator creator = new WorldCreator(name);
		creator.environment(type);
		// Only a newly created world gets the empty generator. A world already loaded keeps its
		// own, and type is then ignored.
		creator.generator(AlleNor.getChunkGenerator());
		return creator.createWorld();
	}
}
