package allenor.handlers;

import allenor.managers.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class ClearDrops implements Listener {

	@EventHandler
	public void onClear(EntityDeathEvent e) {
		if(e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			// Builds a new GameManager instead of using the shared one from AlleNor.
			GameManager gm = new GameManager();
			if(gm.isInArena(p)) {
				// Arena deaths drop no items, so nothing can be picked up from the floor.
				e.getDrops().clear();
				
			}
		}
	}
}
