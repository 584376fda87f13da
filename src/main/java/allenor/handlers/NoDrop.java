/*
 * Stops players in an arena from dropping items; drops by players outside an arena go ahead.
 */
package allenor.handlers;

import allenor.managers.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class NoDrop implements Listener
{


@EventHandler
public void onDrop(PlayerDropItemEvent e)
{

Player p = e.getPlayer();
GameManager gm = new GameManager();

if (gm.isInArena(p))
{
e.setCancelled(true);
}
else
{
// This also clears a cancellation set by an earlier listener.
e.setCancelled(false);
}
}
}
