package allenor.handlers;

import epic.main.AlleNor;

import zendevan.api.ZendeVan;

import allenor.managers.GameManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import util.Utils;

/**
 * Turns potion drinking in arenas into a title display.
 */
public class ConsumePotions implements Listener{

	private ZendeVan api = AlleNor.getAPI();
	
	@EventHandler
	public void onConsume(PlayerItemConsumeEvent e) {
		if(e.getItem().getType() == Material.POTION) {
			Player p = e.getPlayer();
			GameManager gm = AlleNor.getGameManager();
			ItemStack i = e.getItem();
			if(gm.isInArena(p)) {
				// Shows the potion's display name as a three-second title (60 ticks, no fade in or
				// out).
				api.sendTitle(p, Utils.chat(i.getItemMeta().getDisplayName()), "", 0, 60, 0);
				// The server leaves a glass bottle in place of the drunk potion once this event is
				// done, so the bottle is removed on the next tick.
				new BukkitRunnable() {
					public void run() {
						p.getInventory().removeItem(new ItemStack(Material.GLASS_BOTTLE));
					}
				}.runTaskLater(AlleNor.getInstance(), 1);
			}
		}
	}
}
