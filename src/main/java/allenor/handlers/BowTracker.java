/*
 * Shows a player in an arena who holds a compass a distance on the action bar, refreshed every
 * tick. When the held slot changes, the arena's Helper from the death manager must supply a stand
 * location before a per-tick timer starts. Murderers and accomplices see the distance to the
 * nearest innocent, detective or assistant within 10 blocks. Innocents see the distance to the
 * stand while the Helper reports it available, and they lose the compass once it is not.
 */
package allenor.handlers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import zendevan.api.ZendeVan;

import java.text.NumberFormat;

import allenor.managers.Arena;
import allenor.managers.GameManager;
import allenor.managers.Helper;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import util.Utils;

public class BowTracker implements Listener {

	/**
	 * These are fetched once, when the listener is constructed, so later replacements inside
	 * AlleNor are not seen here.
	 */
	private ZendeVan api = AlleNor.getAPI();
	private GameManager gm = AlleNor.getGameManager();
	private OnDeath death = AlleNor.getDeathManager();

	@EventHandler
	public void onTrack(PlayerItemHeldEvent e) {
		Player p = e.getPlayer();
		FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();
		NumberFormat nf = NumberFormat.getInstance();
		if (gm.isInArena(p)) {
			Arena arena = gm.getArenaByPlayer(p);
			Helper s = death.getHelper(arena.getName());
			if (s != null) {
				Location loc = s.getStand();
				if (loc != null) {
					// Repeats every tick (delay 0, period 1) and stops once the held item is not a
					// compass.
					new BukkitRunnable() {

						@Override
						public void run() {
							// The held item is read on every tick; an empty hand stops the timer too.
							ItemStack stack = api.getItemInMainHand(p);
							if (stack == null || stack.getType() != Material.COMPASS) {
								cancel();
							} else {
								
							 // Innocents and assistants go to the else branch. Anyone else is
							 // tracked only as murderer or accomplice, and other roles skip the
							 // tick without stopping the timer.
							 if (!arena.isInnocent(p.getUniqueId()) && !arena.isAssistant(p.getUniqueId())) {
								if (arena.isMurderer(p.getUniqueId()) || arena.isAccomplice(p.getUniqueId())) {
									double d = getNearestInnocentDistance(p.getWorld(), p);
									api.sendActionBar(p, Utils.chat(mess.getString("PlayerTracker")
											.replace("%distance%", nf.format(Math.round(d)))));
								}else {
									return;
								}
							} else if(s.isAvaliable()) {
								if (loc.getWorld().getName().equals(p.getWorld().getName())
										&& arena.isInnocent(p.getUniqueId())) {
									// The distance is rounded and then formatted with the default
									// locale, so 1234.6 blocks shows as 1,235 in an English
									// locale.
									double d = p.getLocation().distance(loc);
									api.sendActionBar(p, Utils.chat(mess.getString("BowTracker")
											.replace("%distance%", nf.format(Math.round(d)))));
								}
							   }else {
								   // Inventory.remove takes away every stack that is exactly one
								   // compass. If the held stack was one of these, the next tick
								   // finds no compass in hand and the timer cancels.
								   p.getInventory().remove(new ItemStack(Material.COMPASS, 1));
							   }
							}
							
						
						}

					}.runTaskTimer(AlleNor.getInstance(), 0, 1);
				}
			}
		}
	}

	/**
	 * Returns the distance to the nearest innocent, detective or assistant of the player's arena
	 * within 10 blocks, or 0 if there is none.
	 */
	public double getNearestInnocentDistance(World world, Player player) {
		// A value of 0 marks that no target has been found yet, so a tracker whose targets are all
		// more than 10 blocks away shows 0.
		double i = 0;
		Arena arena = gm.getArenaByPlayer(player);
		for (Player target : world.getPlayers()) {
			if (target != null && target.getWorld().getName().equals(player.getWorld().getName()) && (arena.isInnocent(target.getUniqueId())
					|| arena.isDetective(target.getUniqueId()) || arena.isAssistant(target.getUniqueId()))) {
				if (target.getLocation().distance(player.getLocation()) <= 10
						&& (i == 0 || target.getLocation().distance(player.getLocation()) < i)) {
					// For example, a target at 12 blocks is skipped, one at 6 sets i to 6, and one
					// at 4 then replaces it.
					i = target.getLocation().distance(player.getLocation());
				}
			}
		}
		return i;

	}

}
