// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class PotionEffectType {
	private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<String, PotionEffectType>();

	public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
	public static final PotionEffectType JUMP = new PotionEffectType("JUMP");
	public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY");
	public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
		BY_NAME.put(name.toLowerCase(Locale.ENGLISH), this);
	}

	/** The type of that name (any case), or null. */
	public static PotionEffectType getByName(String name) {
		return name == null ? null : BY_NAME.get(name.toLowerCase(Locale.ENGLISH));
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "PotionEffectType[" + name + "]";
	}
}
