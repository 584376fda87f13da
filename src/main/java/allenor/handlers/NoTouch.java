/*
 * A click listener cancels any inventory click made by a player whom the GameManager reports as in
 * an arena.
 */
package allenor.handlers;

import epic.main.AlleNor;

import allenor.managers.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Players in a game move no items in any inventory.
 */
public class NoTouch implements Listener {

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// Clicks by entities that are not players are ignored, since isInArena takes a Player.
		if (e.getWhoClicked() instanceof Player) {
			Player p = (Player) e.getWhoClicked();
			GameManager gm = AlleNor.getGameManager();
			if (gm.isInArena(p)) {
				e.setCancelled(true);
			}
		}
	}
}
