/*
 * Pays a player in an arena the stack size of each gold-ingot pickup, into their stat, a message
 * and their money. When the pickup brings a gold slot up to GoldNeededToGetAShot, a task one
 * second later removes that much gold. Shooters then get an arrow or a bow, and assistants get a
 * named ghast tear. Unlike PickUpGold, this listener reads the config and messages on every
 * pickup.
 */
package allenor.handlers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerDataManager;

import zendevan.api.ZendeVan;

import java.text.NumberFormat;

import allenor.managers.Arena;
import allenor.managers.GameManager;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

import util.Utils;

/**
 * Same gold handling as PickUpGold, driven by the older player pickup event.
 */
public class PlayerPickUpGold implements Listener  {

    private ZendeVan api = AlleNor.getAPI();

    @EventHandler
    public void onPickUp(PlayerPickupItemEvent e)
    {



        Player p = e.getPlayer();
        // Read per event, so each pickup uses the current config and messages objects.
        FileConfiguration config = AlleNor.getInstance().getConfig();
        FileConfiguration mess  = AlleNorConfigManager.getInstance().getMessages();

        NumberFormat nf = NumberFormat.getInstance();

        GameManager am = AlleNor.getGameManager();

        // Only gold picked up in a game counts here.
        if (am.isInArena(p) && e.getItem().getItemStack().getType() == Material.GOLD_INGOT)
        {

            Arena arena = am.getArenaByPlayer(p);
            // Adds the stack's gold to the stat only when the player has a stat entry.
            if (arena.existStat(p.getUniqueId()))
                arena.getStat(p.getUniqueId()).addGold(e.getItem().getItemStack().getAmount());

            PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
            // %amount% becomes the stack size, formatted by the default-locale NumberFormat.
            p.sendMessage(Utils.chat(mess.getString("RewardForPickUpGold").replace("%amount%", nf.format(e.getItem().getItemStack().getAmount()))));
            // Money rises by the stack size.
            pm.giveMoney(e.getItem().getItemStack().getAmount());
            // Same role order as PickUpGold: an assistant who also holds one of these four roles
            // takes the arrow path.
            if (arena.isInnocent(p.getUniqueId()) || arena.isFakeDetective(p.getUniqueId()) || arena.isMurderer(p.getUniqueId()) || arena.isAccomplice(p.getUniqueId())){
                // the pickup reaches a shot: after it lands, trade the gold for an arrow (or a bow)
                for (ItemStack it : p.getInventory().getContents()){
                    if (it != null && it.getType() == Material.GOLD_INGOT){
                        // The count is taken before the pickup lands. With a target of 10, a slot
                        // holding 9 and one ingot, or 8 and two, reach the shot.
                        if (it.getAmount() < config.getInt("GoldNeededToGetAShot") && it.getAmount() + e.getItem().getItemStack().getAmount() >= config.getInt("GoldNeededToGetAShot")){
                            // Delayed 20 ticks so the picked-up gold is in the inventory when the
                            // target amount is removed.
                            new BukkitRunnable(){
                                public void run(){
                                    // Takes the target amount from any gold stacks, for example 10
                                    // from slots of 7 and 3.
                                    p.getInventory().removeItem(new ItemStack(Material.GOLD_INGOT, config.getInt("GoldNeededToGetAShot")));
                                    // A bow anywhere in the inventory gets one arrow;
                                    // without one, a new bow and an arrow.
                                    if (p.getInventory().contains(Material.BOW)){
                                        ItemStack arrow = new ItemStack(Material.ARROW);
                                        arrow.setAmount(1);
                                        p.getInventory().addItem(arrow);
                                        // If SoundWhenPickingUpAShoot is not a Sound constant,
                                        // Sound.valueOf throws after the arrow has already been
                                        // given.
                                        p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPickingUpAShoot")), 1.0f, 1.0f);
                                        // Unlike PickUpGold, this branch sends the title through
                                        // the ZendeVan api.
                                        api.sendTitle(p, Utils.chat(mess.getString("YouHaveCollectedTheBow")), Utils.chat(""), 0, 60, 0);
                                        cancel();

                                    }else{
                                        ItemStack bow = new ItemStack(Material.BOW);
                                        ItemStack arrow = new ItemStack(Material.ARROW, 1);
                                        ItemMeta meta = bow.getItemMeta();
                                        meta.setDisplayName(Utils.chat(mess.getString("BowTitle")));
                                        bow.setItemMeta(meta);
                                        p.getInventory().addItem(bow);
                                        p.getInventory().addItem(arrow);
                                        p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPickingUpAShoot")), 1.0f, 1.0f);
                                        api.sendTitle(p, Utils.chat(mess.getString("YouHaveCollectedTheBow")), Utils.chat(""), 0, 60, 0);
                                        cancel();
                                    }

                                }

                            }.runTaskLater(AlleNor.getInstance(), 20);

                            // Ends the scan after the first trade, so one pickup yields at most
                            // one shot.
                            break;

                        }

                    }else{
                        continue;

                    }


                }
            } else if (arena.getAssistants().contains(p.getUniqueId())){

                // Assistants trade at the same threshold; only their reward differs.
                for (ItemStack s : p.getInventory().getContents()){
                    if (s != null && s.getType() == Material.GOLD_INGOT){
                        // For example, with a target of 10, a slot of 8 and a pickup of 3 trigger
                        // the trade, while 8 plus 1 does not.
                        if (s.getAmount() < config.getInt("GoldNeededToGetAShot") && s.getAmount() + e.getItem().getItemStack().getAmount() >= config.getInt("GoldNeededToGetAShot")){
                            new BukkitRunnable(){
                                public void run(){
                                    p.getInventory().removeItem(new ItemStack(Material.GOLD_INGOT, config.getInt("GoldNeededToGetAShot")));
                                    ItemStack bullet = new ItemStack(Material.GHAST_TEAR, 1);
                                    ItemMeta meta = bullet.getItemMeta();
                                    meta.setDisplayName(Utils.chat(mess.getString("BulletTitle")));
                                    bullet.setItemMeta(meta);
                                    p.getInventory().addItem(bullet);
                                    api.sendTitle(p, Utils.chat(mess.getString("YouHaveCollectedTheBow")), Utils.chat(""), 0, 60, 0);
                                    cancel();
                                }
                            }.runTaskLater(AlleNor.getInstance(), 20);
                            break;

                        }

                    }else{
                        continue;

                    }


                }


            }

        }

    }
}
