/*
 * Reroutes the chat of players that the game manager places in an arena. Their normal chat event
 * is cancelled. Survival and adventure players' messages go out as "name: message" to every player
 * in their world. Spectators' messages go only to spectators in that world, built from the
 * SpectatorChat template.
 */
package allenor.handlers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import allenor.managers.GameManager;

import org.bukkit.GameMode;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import util.Utils;

public class ArChat implements Listener {

	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		GameManager gm = AlleNor.getGameManager();
		FileConfiguration ms = AlleNorConfigManager.getInstance().getMessages();
		if(gm.isInArena(p)){
			// The event is cancelled for every game mode, so an arena player in creative mode
			// sends nothing to anyone.
			e.setCancelled(true);
			if(p.getGameMode() == GameMode.SURVIVAL || p.getGameMode() == GameMode.ADVENTURE){
			 String mess = e.getMessage();
			 for(Player ps:p.getWorld().getPlayers()) {
					ps.sendMessage(p.getName() + ": " + mess);
			 }
			}
			
			if(p.getGameMode() == GameMode.SPECTATOR) {
				 String mess = e.getMessage();
				 // Spectators only talk to other spectators
				 for(Player ps:p.getWorld().getPlayers()) {
					  if (ps.getGameMode() == GameMode.SPECTATOR) {
						  ps.sendMessage(Utils.chat(ms.getString("SpectatorChat").replace("%player%", p.getName()).replace("%msg%", mess)));
				 }
				}
				 return;
			}	
		}
	}
	
}
