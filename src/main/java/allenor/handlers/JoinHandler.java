package allenor.handlers;

import epic.main.AlleNor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Gives each player who joins the server a scoreboard manager, so runScoreboard updates them.
 */
public class JoinHandler implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// While scoreboards are off, joining players get no manager from this handler.
		if (AlleNor.getInstance().isScoreboardActive()) {
			AlleNor.getInstance().registerNewManager(p.getUniqueId());
		}
	}
}
