package allenor.handlers;

import epic.main.AlleNor;

import allenor.managers.Arena;
import allenor.managers.ArenaState;
import allenor.managers.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Players in an arena take no damage unless the round is running (INGAME). Players outside every
 * arena are left alone.
 */
public class noDamages implements Listener {

	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		// Damage to entities that are not players is never touched.
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			GameManager gm = AlleNor.getGameManager();
			if (gm.isInArena(p)) {
				Arena arena = gm.getArenaByPlayer(p);
				// WAITING, STARTING and RESTARTING all cancel damage of any cause; only INGAME
				// lets it through.
				if (arena.getState() != ArenaState.INGAME) {
					e.setCancelled(true);
				}
			}
		}
	}
}
