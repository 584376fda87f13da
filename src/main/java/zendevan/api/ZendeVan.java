/*
 * Declares the server-dependent calls the plug-in makes through one adapter: titles, action bars,
 * scoreboard teams, mystery potions, the held item, particles and inventory titles. Every method
 * here is abstract, so all behaviour lives in the implementing classes.
 */
package zendevan.api;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * The calls that differ by server version; AlleNor picks the adapter for the running server.
 */
public interface ZendeVan {

	void sendTitle(Player p, String title, String subtitle, int fadein, int stayin, int fadeout);

	void sendActionBar(Player p, String message);

	Team getTeam(Player p, Scoreboard board);

	void createNewMysteryPotion(PotionEffectType type, String name, int duration, int amplifier);

	ItemStack getItemInMainHand(Player p);

	void spawnParticle(Block block);

	String getInventoryTitle(InventoryClickEvent inventoryevent);
}
