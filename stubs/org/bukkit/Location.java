// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location implements Cloneable {
	private World world;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public Block getBlock() {
		return world.getBlockAt(this);
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getZ() {
		return z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public float getYaw() {
		return yaw;
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	public float getPitch() {
		return pitch;
	}

	/** Unit vector of the look direction (yaw and pitch in degrees, as Minecraft defines them). */
	public Vector getDirection() {
		double yawR = Math.toRadians(yaw);
		double pitchR = Math.toRadians(pitch);
		double xz = Math.cos(pitchR);
		return new Vector(-xz * Math.sin(yawR), -Math.sin(pitchR), xz * Math.cos(yawR));
	}

	public Location add(Location other) {
		if (other == null || other.world != world) {
			throw new IllegalArgumentException("Cannot add Locations of differing worlds");
		}
		return add(other.x, other.y, other.z);
	}

	public Location add(Vector v) {
		return add(v.getX(), v.getY(), v.getZ());
	}

	public Location add(double dx, double dy, double dz) {
		x += dx;
		y += dy;
		z += dz;
		return this;
	}

	public double distance(Location o) {
		return Math.sqrt(distanceSquared(o));
	}

	/**
	 * Two locations that both have no world pass this check; Bukkit throws
	 * IllegalArgumentException when either world is null.
	 */
	public double distanceSquared(Location o) {
		if (o == null || o.world != world) {
			throw new IllegalArgumentException("Cannot measure distance between different worlds");
		}
		double dx = x - o.x;
		double dy = y - o.y;
		double dz = z - o.z;
		return dx * dx + dy * dy + dz * dz;
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z, yaw, pitch);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Location)) {
			return false;
		}
		Location l = (Location) o;
		// Coordinates compare with ==, so a NaN coordinate never matches and 0.0 matches -0.0;
		// Bukkit compares their bit patterns instead.
		return l.world == world && l.x == x && l.y == y && l.z == z && l.yaw == yaw && l.pitch == pitch;
	}

	@Override
	public int hashCode() {
		int h = world == null ? 0 : world.getName().hashCode();
		h = 31 * h + Double.valueOf(x).hashCode();
		h = 31 * h + Double.valueOf(y).hashCode();
		h = 31 * h + Double.valueOf(z).hashCode();
		return 31 * h + Float.floatToIntBits(yaw) * 7 + Float.floatToIntBits(pitch);
	}

	@Override
	public String toString() {
		return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z
				+ ",pitch=" + pitch + ",yaw=" + yaw + "}";
	}
}
