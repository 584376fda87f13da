// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() {
		return type;
	}

	public int getAmplifier() {
		return amplifier;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PotionEffect)) {
			return false;
		}
		PotionEffect e = (PotionEffect) o;
		// Bukkit also compares the ambient and particle flags.
		return e.type == type && e.duration == duration && e.amplifier == amplifier;
	}

	@Override
	public int hashCode() {
		return (type.hashCode() * 31 + duration) * 31 + amplifier;
	}
}
