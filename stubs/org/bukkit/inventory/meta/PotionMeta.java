// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.potion.PotionEffect;

public class PotionMeta extends ItemMeta {
	private List<PotionEffect> effects = new ArrayList<PotionEffect>();
	private Color color;

	/** Adds the effect; one of the same type is replaced only when overwrite is true. */
	public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
		for (int i = 0; i < effects.size(); i++) {
			if (effects.get(i).getType() == effect.getType()) {
				if (!overwrite) {
					return false;
				}
				effects.set(i, effect);
				return true;
			}
		}
		effects.add(effect);
		return true;
	}

	public List<PotionEffect> getCustomEffects() {
		return Collections.unmodifiableList(new ArrayList<PotionEffect>(effects));
	}

	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty() && effects.isEmpty() && color == null;
	}

	@Override
	public PotionMeta clone() {
		PotionMeta m = (PotionMeta) super.clone();
		m.effects = new ArrayList<PotionEffect>(effects);
		return m;
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && effects.equals(((PotionMeta) o).effects) && same(color, ((PotionMeta) o).color);
	}

	@Override
	public int hashCode() {
		return super.hashCode() * 31 + effects.hashCode();
	}
}
