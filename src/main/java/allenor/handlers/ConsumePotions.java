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
			if(gm.getByPlayer(p)) {
				// Shows the potion's display name as a three-second title (60 ticks, no fade in or
				// out).
				api.sendTitle(p, Utils.chat(i.getItemMeta().getDisplayName()), "", 0, 60, 0);
				// The consumed item is set to air.
				e.getItem().setType(Material.AIR);
			}
		}
	}
}
