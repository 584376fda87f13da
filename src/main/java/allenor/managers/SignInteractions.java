/*
 * Listens for right clicks on blocks and looks the block up in SignManager's static sign map. When
 * the block is a join sign, it adds the player to the named arena if that arena exists and the
 * player is in none; otherwise it sends the matching message.
 */
package allenor.managers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

import util.Utils;

/**
 * A right click on a join sign joins its arena, as /mm join does.
 */
public class SignInteractions implements Listener {

	private FileConfiguration mes = AlleNorConfigManager.getInstance().getMessages();

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		String name = SignManager.getSigns().get(e.getClickedBlock());
		if (name == null) {
			return;
		}
		Player p = e.getPlayer();
		GameManager gm = AlleNor.getGameManager();
		// The sign keeps only a name, so an arena removed after the sign was made gets
		// DoesNotExist.
		if (gm.exists(name)) {
			if (!gm.isInArena(p)) {
				gm.getArena(name).add(p);
			} else {
				p.sendMessage(Utils.chat(mes.getString("YouAreAlreadyInAnArena")));
			}
		} else {
			p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
		}
	}
}
