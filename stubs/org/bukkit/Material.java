// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit;

/** Legacy (1.12) names. Tools, weapons, potions and the like stack to 1, a few items to 16, the rest to 64. */
public enum Material {
	AIR, STONE, SIGN_POST(16),
	SKULL, ARROW, BOW(1), COMPASS, GHAST_TEAR, GOLD_AXE(1), GOLD_SWORD(1), GOLD_BARDING(1), GOLD_INGOT,
	IRON_AXE(1), IRON_SWORD(1), POTION(1), GLASS_BOTTLE, SNOW_BALL(16), BED(1), ENCHANTMENT_TABLE,
	EMERALD, BARRIER, MAGMA_CREAM;

	private final int maxStack;

	Material() {
		this(64);
	}

	Material(int maxStack) {
		this.maxStack = maxStack;
	}

	public int getMaxStackSize() {
		return maxStack;
	}
}
