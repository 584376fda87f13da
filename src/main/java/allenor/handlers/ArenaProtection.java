/*
 * Two block listeners ask the shared GameManager whether the acting player is in an arena and,
 * when it says yes, cancel the break or place so the block stays as it was.
 */
package allenor.handlers;

import epic.main.AlleNor;

import allenor.managers.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Players in a game break and place no blocks; everyone else builds normally.
 */
public class ArenaProtection implements Listener {

	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		// Fetched on each event, never cached.
		GameManager gm = AlleNor.getGameManager();
		if (gm.isInArena(p)) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		GameManager gm = AlleNor.getGameManager();
		if (gm.isInArena(p)) {
			e.setCancelled(true);
		}
	}
}
