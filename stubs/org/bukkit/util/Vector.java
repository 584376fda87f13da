// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

public class Vector {
	private double x;
	private double y;
	private double z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public double length() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	public Vector normalize() {
		double len = length();
		x /= len;
		y /= len;
		z /= len;
		return this;
	}

	public Location toLocation(World world) {
		return new Location(world, x, y, z);
	}

	/**
	 * Vectors are equal only when every coordinate is exactly equal, unlike Bukkit's Vector, which
	 * tolerates a tiny difference in each.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Vector)) {
			return false;
		}
		Vector v = (Vector) o;
		return v.x == x && v.y == y && v.z == z;
	}

	@Override
	public int hashCode() {
		return (Double.valueOf(x).hashCode() * 31 + Double.valueOf(y).hashCode()) * 31 + Double.valueOf(z).hashCode();
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
