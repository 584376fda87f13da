// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

public final class PotionEffectType {
	private static final Map<String, PotionEffectType> BY_NAME = new HashMap<String, PotionEffectType>();

	public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
	public static final PotionEffectType JUMP = new PotionEffectType("JUMP");
	public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY");
	public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION");

	private PotionEffectType(String name) {
		BY_NAME.put(name, this);
	}

	/** The type of that (upper-case) name, or null. */
	public static PotionEffectType getByName(String name) {
		// This lookup is case-sensitive; Bukkit lower-cases the name first.
		return BY_NAME.get(name);
	}
}
