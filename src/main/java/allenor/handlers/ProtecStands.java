/*
 * Cancels every armor-stand manipulation by a player whose UUID is in some arena's in-game list,
 * so such players cannot take, place or swap armor-stand items; other players are unaffected.
 */
package allenor.handlers;

import epic.main.AlleNor;

import allenor.managers.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

public class ProtecStands implements Listener {

    @EventHandler
    public void onChange(PlayerArmorStandManipulateEvent e)
    {
        Player p = e.getPlayer();
        GameManager gm = AlleNor.getGameManager();
        if(gm.isInArena(p)) {
            e.setCancelled(true);
        }
    }
}
