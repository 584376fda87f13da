/*
 * Handles a player's death inside an arena. It builds the death subtitle naming the killer, moves
 * the player to the arena's spectator spot in spectator mode, moves them from their role list to
 * the dead list, counts their stats and runs the arena's win check. When a detective or fake
 * detective dies, a Helper is also left at the death spot, kept in a static multimap keyed by
 * arena name. PickUpBow later finds that helper by location through getByLocation. After any
 * detective death the arena holds exactly one helper, because any earlier helper is removed first.
 */
package allenor.handlers;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerDataManager;

import zendevan.api.ZendeVan;

import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;

import allenor.managers.Arena;
import allenor.managers.GameManager;
import allenor.managers.Helper;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

import util.Utils;

public class OnDeath implements Listener {

    /**
     * Shared by every OnDeath instance; Guava's ArrayListMultimap keeps insertion order and allows
     * several helpers per arena name.
     */
    private static ListMultimap<String, Helper> helper = ArrayListMultimap.create();
    /**
     * Fetched once, when the listener is constructed.
     */
    private ZendeVan api = AlleNor.getAPI();

    @EventHandler
    public void onDeaths(EntityDeathEvent e) {

        // Deaths of non-player entities, and of players outside an arena, are ignored.
        if (e.getEntity() instanceof Player) {
            GameManager am = AlleNor.getGameManager();

            FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();

            Player p = (Player) e.getEntity();

            if (am.isInArena(p)) {
                Arena arena = am.getArenaByPlayer(p);
                PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
                UUID id = p.getUniqueId();
                String subtitle = mess.getString("Roles.Dead.Subtitle");

                // The %player% placeholder becomes the killer's name, or the NameNoHeroes message
                // when the death has no killer.
                if (p.getKiller() != null) {
                    if (p.getKiller() instanceof Player) {
                        Player killer = p.getKiller();
                        subtitle = subtitle.replace("%player%", killer.getName());
                    } else {
                        Entity ent = p.getKiller();
                        subtitle = subtitle.replace("%player%", ent.getName());
                    }
                } else {
                    subtitle = subtitle.replace("%player%", mess.getString("NameNoHeroes"));
                }
                if (arena.isDetective(id) || arena.isFakeDetective(id)) {
                    // Captured before the respawn and teleport below move the player, so it still
                    // marks where the body fell; the helper and the compass both use it.
                    Location loc = p.getLocation().clone();

                    // Respawns the player at once, skipping the death screen, then parks them at
                    // the arena's spectator location.
                    p.spigot().respawn();
                    p.setGameMode(GameMode.SPECTATOR);
                    p.teleport(arena.getSpectator());
                    api.sendTitle(p, Utils.chat(mess.getString("Roles.Dead.Title")), Utils.chat(subtitle), 0, 60, 0);
                    // [PREFIX] in YouHaveDied becomes the arena's prefix.
                    p.sendMessage(Utils.chat(mess.getString("YouHaveDied").replace("[PREFIX]", arena.getPrefix())));
                    // A fake detective's death is counted in the branch of its own role below.
                    if (arena.isDetective(id)) {
                        pm.addDeaths(1);
                        pm.addLosses(1);
                    }
                    // The role and dead lists change before the win check below, so they are
                    // already updated when that check is called.
                    arena.getDetectives().remove(id);
                    arena.getDeadPlayers().add(id);

                    // An earlier helper of the arena is done with (its bow was taken), so it is
                    // removed and the helper activated is the new one, at this player's spot.
                    if (!exist(arena.getName()))
                    {
                        registertHelper(arena, loc, true);
                        Helper active = getHelper(arena.getName());
                        active.activeHelper();
                    }
                    else
                    {
                        // Drops every earlier helper for the arena, so after either branch the
                        // arena holds just the new one, which getHelper returns.
                        removeByArena(arena.getName());
                        registertHelper(arena, loc, true);
                        Helper active = getHelper(arena.getName());
                        active.activeHelper();

                    }

                    arena.broadcastMessage(mess.getString("ThePlayerWasDead").replace("%player%", p.getName()));
                    arena.broadcastMessage(mess.getString("TheDetectiveHasDied"));
                    arena.broadcastMessage(mess.getString("BowAvaliableBroadCast").replace("%avaliable%", mess.getString("BowAvaliable")));
                    arena.checkInOneWasWin();
                    // The compass is handed out at the death spot only while innocents remain.
                    if (arena.getInnocents().size() > 0) {
                        arena.giveCompass(loc);
                    }
                }

                // A fake detective, who is also an innocent or an assistant, falls through into that
                // branch as well.
                if (arena.isMurderer(id)) {
                    // The role chain is exclusive: only the first match of murderer, accomplice,
                    // assistant and innocent runs, and each removes the player from that role's
                    // list and counts one death and one loss.
                    p.spigot().respawn();
                    p.setGameMode(GameMode.SPECTATOR);
                    p.teleport(arena.getSpectator());
                    arena.broadcastMessage(mess.getString("ThePlayerWasDead").replace("%player%", p.getName()));
                    api.sendTitle(p, Utils.chat(mess.getString("Roles.Dead.Title")), Utils.chat(subtitle), 0, 60, 0);
                    p.sendMessage(Utils.chat(mess.getString("YouHaveDied").replace("[PREFIX]", arena.getPrefix())));
                    arena.getMurderers().remove(id);
                    arena.getDeadPlayers().add(id);
                    pm.addDeaths(1);
                    pm.addLosses(1);
                    arena.checkInOneWasWin();
                    return;

                } else if (arena.isAccomplice(id)) {
                    p.spigot().respawn();
                    p.setGameMode(GameMode.SPECTATOR);
                    p.teleport(arena.getSpectator());
                    arena.broadcastMessage(mess.getString("ThePlayerWasDead").replace("%player%", p.getName()));
                    api.sendTitle(p, Utils.chat(mess.getString("Roles.Dead.Title")), Utils.chat(subtitle), 0, 60, 0);
                    p.sendMessage(Utils.chat(mess.getString("YouHaveDied").replace("[PREFIX]", arena.getPrefix())));
                    arena.getAccomplices().remove(p.getUniqueId());
                    arena.getDeadPlayers().add(p.getUniqueId());
                    pm.addDeaths(1);
                    pm.addLosses(1);
                    arena.checkInOneWasWin();
                    return;

                } else if (arena.isAssistant(id)) {
                    p.spigot().respawn();
                    p.setGameMode(GameMode.SPECTATOR);
                    p.teleport(arena.getSpectator());
                    arena.broadcastMessage(mess.getString("ThePlayerWasDead").replace("%player%", p.getName()));
                    api.sendTitle(p, Utils.chat(mess.getString("Roles.Dead.Title")), Utils.chat(subtitle), 0, 60, 0);
                    p.sendMessage(Utils.chat(mess.getString("YouHaveDied").replace("[PREFIX]", arena.getPrefix())));
                    arena.getAssistants().remove(p.getUniqueId());
                    arena.getDeadPlayers().add(p.getUniqueId());
                    pm.addDeaths(1);
                    pm.addLosses(1);
                    arena.checkInOneWasWin();
                } else if (arena.isInnocent(id)) {
                    p.spigot().respawn();
                    p.setGameMode(GameMode.SPECTATOR);
                    p.teleport(arena.getSpectator());
                    arena.broadcastMessage(mess.getString("ThePlayerWasDead").replace("%player%", p.getName()));
                    api.sendTitle(p, Utils.chat(mess.getString("Roles.Dead.Title")), Utils.chat(subtitle), 0, 60, 0);
                    p.sendMessage(Utils.chat(mess.getString("YouHaveDied").replace("[PREFIX]", arena.getPrefix())));
                    arena.getInnocents().remove(p.getUniqueId());
                    arena.getDeadPlayers().add(p.getUniqueId());
                    pm.addDeaths(1);
                    pm.addLosses(1);
                    arena.checkInOneWasWin();
                }
            }
        }
    }

    /**
     * Appends rather than replaces, so a second call for the same arena without removeByArena adds
     * another helper to its list.
     */
    public void registertHelper(Arena arena, Location loc, boolean avaliable) {
        helper.put(arena.getName(), new Helper(loc, avaliable));
    }

    /**
     * Returns the first non-null helper stored for the arena name, in insertion order, or null
     * when the name has none.
     */
    public Helper getHelper(String name) {
        if (exist(name)) {
            for (Helper shelper : helper.get(name)) {
                if (shelper == null) continue;
                return shelper;
            }
        }
        return null;
    }

    public boolean exist(String name) {
        return helper.containsKey(name);
    }

    /**
     * Finds the arena's helper whose stand is in the player's world within a squared distance of
     * 0.5, about 0.71 blocks. For example, offsets of 0.5 on two axes give 0.25 + 0.25 = 0.5 and
     * match, while 0.6 and 0.5 give 0.61 and miss. Returns null when none match.
     */
    public Helper getByLocation(Arena arena, Location loc)
    {
        Collection<Helper> helpers = helper.get(arena.getName());
        if (exist(arena.getName()))
            for (Helper shelper : helpers)
            {
                if (shelper == null) continue;
                // The world check comes first because Bukkit's distanceSquared throws for
                // locations in different worlds.
                if (shelper.getStand().getWorld().getUID().equals(loc.getWorld().getUID()) && shelper.getStand().distanceSquared(loc) <= 0.5)
                    return shelper;
            }
        return null;
    }

    /**
     * Removes all of the arena's helpers.
     */
    public void removeByArena(String name) {
        if (exist(name))
            helper.removeAll(name);
    }

}
