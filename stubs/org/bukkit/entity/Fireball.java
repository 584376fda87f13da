// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.entity;

public class Fireball extends Projectile {
	private boolean incendiary = true;
	private float yield = 1;

	public boolean isIncendiary() {
		return incendiary;
	}

	public void setIsIncendiary(boolean incendiary) {
		this.incendiary = incendiary;
	}

	public float getYield() {
		return yield;
	}

	public void setYield(float yield) {
		this.yield = yield;
	}
}
