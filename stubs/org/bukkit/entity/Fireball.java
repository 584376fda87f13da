// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.entity;

public class Fireball extends Projectile {
	/**
	 * Ignored here, as is setYield, unlike Bukkit.
	 */
	public void setIsIncendiary(boolean incendiary) {
	}

	public void setYield(float yield) {
	}
}
