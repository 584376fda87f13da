/*
 * On quit, a player in an arena leaves it and is dropped from its in-game list. Every quitting
 * player is then taken off the scoreboard when it is active, and removeData runs for them.
 */
package allenor.handlers;

import epic.main.AlleNor;

import allenor.managers.Arena;
import allenor.managers.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class OnQuit implements Listener
{

@EventHandler
public void onQoute(PlayerQuitEvent e)
{

Player p = e.getPlayer();

GameManager gm = AlleNor.getGameManager();

if (gm.isInArena(p))
{

Arena arena = gm.getArenaByPlayer(p);
arena.leave(p);
arena.getPlayersInGame().remove(p.getUniqueId());
}
if (AlleNor.getInstance().isScoreboardActive()){
    AlleNor.getInstance().removeFromBoard(p.getUniqueId());
}
AlleNor.getInstance().removeData(p.getUniqueId());
}
}
