// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.util;

/** Immutable angles in radians. */
public class EulerAngle {
	private final double x;
	private final double y;
	private final double z;

	public EulerAngle(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public EulerAngle setX(double x) {
		return new EulerAngle(x, y, z);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof EulerAngle)) {
			return false;
		}
		EulerAngle a = (EulerAngle) o;
		return a.x == x && a.y == y && a.z == z;
	}

	@Override
	public int hashCode() {
		return (Double.valueOf(x).hashCode() * 31 + Double.valueOf(y).hashCode()) * 31 + Double.valueOf(z).hashCode();
	}
}
