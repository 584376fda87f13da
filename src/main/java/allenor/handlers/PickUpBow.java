/*
 * Hands the detective's bow to a player who triggers PickupBowEvent at an available helper that
 * OnDeath left in their arena. Only assistants, or innocents who are not already fake detectives,
 * qualify. The helper is marked taken, the player's inventory is replaced with the bow and arrows,
 * and they join the fake detectives, so their later death takes the detective path in OnDeath.
 */
package allenor.handlers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import zendevan.api.ZendeVan;

import allenor.managers.Arena;
import allenor.managers.GameManager;
import allenor.managers.Helper;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import util.Utils;

public class PickUpBow implements Listener {


    /**
     * All five fields are read once when the listener is constructed, so AlleNor must have them
     * ready by then.
     */
    private ZendeVan api = AlleNor.getAPI();
    private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();
    private  FileConfiguration config = AlleNor.getInstance().getConfig();
    private GameManager am = AlleNor.getGameManager();
    private OnDeath deth = AlleNor.getDeathManager();

    @EventHandler
    public void onPickUp(PickupBowEvent e) {

        Player p = e.getPlayer();

        if (am.isInArena(p)) {

            Arena arena = am.getArenaByPlayer(p);
            Location loc = e.getTarget();

            if (loc != null && p != null) {
                Helper helper = deth.getByLocation(arena, loc);
                if (helper != null) {
                    Location loc1 = helper.getStand();
                    if (e.isNear(loc1) && helper.isAvaliable() && (arena.isAssistant(p.getUniqueId()) || (arena.isInnocent(p.getUniqueId()) && !arena.isFakeDetective(p.getUniqueId())))) {
                        // Marked taken first, so the isAvaliable test stops the same helper from
                        // handing out a second bow.
                        helper.setAvaliable(false);
                        ItemStack stack = new ItemStack(Material.BOW);
                        ItemMeta met = stack.getItemMeta();
                        met.setDisplayName(Utils.chat(mess.getString("BowTitle")));
                        stack.setItemMeta(met);
                        p.getInventory().clear();
                        // Joining the fake detectives also keeps this player from qualifying for
                        // another bow.
                        arena.getFakeDetectives().add(p.getUniqueId());
                        // Sound.valueOf throws IllegalArgumentException if the configured name is
                        // not a Sound constant.
                        p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPickingUpABow")), 1.0f, 1.0f);
                        // Slot 8 is the last hotbar slot and slot 9 the first main-inventory slot;
                        // 64 arrows fill one stack.
                        p.getInventory().setItem(8, stack);
                        p.getInventory().setItem(9, new ItemStack(Material.ARROW, 64));
                        api.sendTitle(p, Utils.chat(mess.getString("YouHaveCollectedTheBow")), Utils.chat(""), 0, 40, 0);
                        arena.broadcastMessage(mess.getString("SomeoneHasPickedUpTheBow"));
                        arena.broadcastMessage(mess.getString("BowAvaliableBroadCast").replace("%avaliable%", mess.getString("BowOccupied")));

                    }

                }

            }

        }

    }
}
