// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** A world held in memory: blocks are AIR unless set, entities are those added to it. */
public class World {
	public enum Environment {
		NORMAL, NETHER
	}

	private final String name;
	private final Environment environment;
	private final UUID uid;
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(String name, Environment environment) {
		this.name = name;
		this.environment = environment == null ? Environment.NORMAL : environment;
		this.uid = UUID.nameUUIDFromBytes(("World:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUID() {
		return uid;
	}

	public Environment getEnvironment() {
		return environment;
	}

	/**
	 * Always 0.5, 64, 0.5 in this stub; Bukkit gives the spawn point set for the world.
	 */
	public Location getSpawnLocation() {
		return new Location(this, 0.5, 64, 0.5);
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		Block b = blocks.get(key);
		if (b == null) {
			b = new Block(this, x, y, z);
			blocks.put(key, b);
		}
		return b;
	}

	public Block getBlockAt(Location loc) {
		return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}

	public List<Player> getPlayers() {
		List<Player> list = new ArrayList<Player>();
		for (Entity e : entities) {
			if (e instanceof Player) {
				list.add((Player) e);
			}
		}
		return list;
	}

	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	/** Entities whose location lies in the box of half sizes dx, dy, dz around loc. */
	public Collection<Entity> getNearbyEntities(Location loc, double dx, double dy, double dz) {
		List<Entity> list = new ArrayList<Entity>();
		for (Entity e : entities) {
			Location l = e.getLocation();
			// A player's box reaches 1.8 blocks above its feet.
			double height = e instanceof Player ? 1.8 : 0;
			if (Math.abs(l.getX() - loc.getX()) <= dx && l.getY() <= loc.getY() + dy && l.getY() + height >= loc.getY() - dy
					&& Math.abs(l.getZ() - loc.getZ()) <= dz) {
				list.add(e);
			}
		}
		return list;
	}

	/** Makes the entity with its no-argument constructor and places it at loc. */
	public <T extends Entity> T spawn(Location loc, Class<T> type) {
		T e;
		try {
			e = type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException ex) {
			throw new IllegalArgumentException("Cannot spawn " + type.getName(), ex);
		}
		Location at = loc.clone();
		at.setWorld(this);
		e.teleport(at);
		return e;
	}

	public Item dropItem(Location loc, ItemStack stack) {
		Item item = spawn(loc, Item.class);
		item.setItemStack(stack.clone());
		return item;
	}

	/**
	 * Does nothing here; Bukkit shows the effect to nearby players.
	 */
	public void playEffect(Location loc, Effect effect, int data) {
	}

	/**
	 * Shows nothing here, unlike Bukkit.
	 */
	public void spawnParticle(Particle particle, Location loc, int count, double offX, double offY, double offZ,
			double extra) {
	}

	public void addEntity(Entity e) {
		if (!entities.contains(e)) {
			entities.add(e);
		}
	}

	public void removeEntity(Entity e) {
		entities.remove(e);
	}

	@Override
	public String toString() {
		return "World{name=" + name + "}";
	}
}
