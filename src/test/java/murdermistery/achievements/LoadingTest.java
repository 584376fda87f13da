/*
 * Loads a mystery potion file with two valid entries and four invalid ones. Each problem must be
 * reported on the console, only the two valid potions kept, and the achievements file must report
 * First Blood loaded. The first kept potion must carry its name, the SPEED effect and amplifier 1.
 */
package murdermistery.achievements;

import static org.junit.jupiter.api.Assertions.*;

import allenor.handlers.MysteryPotions;
import epic.main.ServerTest;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.inventory.meta.PotionMeta;
import org.junit.jupiter.api.Test;

public class LoadingTest extends ServerTest {

	@Test
	public void invalidPotionsAreReportedAndSkippedAndAchievementsListed() throws Exception {
		// Lower-case "speed" is expected to be accepted. A missing effect, the unknown FLYING, a
		// time of 0 and a negative amplifier must each be rejected.
		install("mysterypotions.yml", "potions:\n  a: {name: Good, effect: speed, time: 40, amplifier: 1}\n  n: {name: None, time: 40}\n"
				+ "  b: {name: Effect, effect: FLYING, time: 40, amplifier: 1}\n  c: {name: Time, effect: SPEED, time: 0, amplifier: 1}\n"
				+ "  d: {name: Amp, effect: SPEED, time: 40, amplifier: -1}\n  e: {name: Good2, effect: JUMP, time: 20, amplifier: 0}\n");
		start();
		String console = ChatColor.stripColor(String.join("\n", server.getConsoleSender().getMessages()));
		for (String s : new String[] {"Effect Type Could not be null Effect", "Effect Type Could not be null None", "Time Could not be less than 0 Time",
				"Amplifier Could not be less than 0", "Achievement loaded: First Blood"}) {
			assertTrue(console.contains(s), s);
		}
		// Only entries a and e survive.
		assertEquals(2, MysteryPotions.getMysteryPotions().size());
		ItemStack good = MysteryPotions.getMysteryPotions().get(0);
		assertEquals("Good", good.getItemMeta().getDisplayName());
		PotionMeta meta = (PotionMeta) good.getItemMeta();
		assertEquals(PotionEffectType.SPEED, meta.getCustomEffects().get(0).getType());
		assertEquals(1, meta.getCustomEffects().get(0).getAmplifier());
	}
}
