/*
 * On respawn, a player whose UUID is in some arena's in-game list is sent to that arena's
 * spectator location; other players keep the respawn point the server chose.
 */
package allenor.handlers;

import epic.main.AlleNor;

import allenor.managers.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class Respawns implements Listener {

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e)
    {
        Player p = e.getPlayer();
        GameManager gm = AlleNor.getGameManager();

        if(gm.isInArena(p))
        {
            e.setRespawnLocation(gm.getArenaByPlayer(p).getSpectator());
        }
    }
}
