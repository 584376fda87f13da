/*
 * Rewards a player in an arena for picking up gold ingots by adding the stack size to their arena
 * stat, a chat message and their money. When the pickup brings an existing gold slot up to
 * GoldNeededToGetAShot, a task one second later removes that much gold and gives a shot.
 * Innocents, fake detectives, murderers and accomplices get an arrow, or a named bow and an arrow.
 * Assistants get a named ghast tear instead. Each pickup schedules at most one trade.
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
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

import util.Utils;

public class PickUpGold implements Listener {


    /**
     * These fields are read once at construction, and the same config and messages objects are
     * used from then on.
     */
    private ZendeVan api = AlleNor.getAPI();
    private FileConfiguration config = AlleNor.getInstance().getConfig();
    private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();


    @EventHandler
    public void onGet(EntityPickupItemEvent e) {
        if (e.getEntity() instanceof Player) {
            // Other item types, and non-player entities, are ignored.
            if (e.getItem().getItemStack().getType() == Material.GOLD_INGOT){

                Player p = (Player) e.getEntity();

                // Formats the amount with the default locale's grouping, for example for large
                // counts.
                NumberFormat nf = NumberFormat.getInstance();

                GameManager am = AlleNor.getGameManager();

                if (am.isInArena(p)) {

                    Arena arena = am.getArenaByPlayer(p);
                    // The stat gets the stack size, as the money below does.
                    if (arena.existStat(p.getUniqueId()))
                        arena.getStat(p.getUniqueId()).addGold(e.getItem().getItemStack().getAmount());

                    PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
                    // The message and the money reward are the stack amount.
                    p.sendMessage(Utils.chat(mess.getString("RewardForPickUpGold").replace("%amount%", nf.format(e.getItem().getItemStack().getAmount()))));
                    pm.giveMoney(e.getItem().getItemStack().getAmount());
                    // Roles are tested in this order, so an assistant who also holds one of these
                    // four roles gets the arrow trade, not the ghast tear.
                    if (arena.isInnocent(p.getUniqueId()) || arena.isFakeDetective(p.getUniqueId()) || arena.isMurderer(p.getUniqueId()) || arena.isAccomplice(p.getUniqueId())) {
                        // the pickup reaches a shot: after it lands, trade the gold for an arrow (or a bow)
                        for (ItemStack it : p.getInventory().getContents()){
                            if (it != null && it.getType() == Material.GOLD_INGOT){
                                // The inventory is checked before the picked-up stack lands, so the
                                // trade is due when the stack takes the slot from below the target
                                // to it or past it. With GoldNeededToGetAShot 10, a slot holding 9
                                // and one ingot, or 8 and two, trigger the trade.
                                if (it.getAmount() < config.getInt("GoldNeededToGetAShot") && it.getAmount() + e.getItem().getItemStack().getAmount() >= config.getInt("GoldNeededToGetAShot")){
                                    // The 20-tick delay, one second at the normal 20 ticks per
                                    // second, lets the picked-up stack land before the gold is
                                    // removed.
                                    new BukkitRunnable(){
                                        public void run(){
                                            // removeItem takes the target amount across all gold
                                            // stacks, for example 10 ingots from slots holding 6
                                            // and 4.
                                            p.getInventory().removeItem(new ItemStack(Material.GOLD_INGOT, config.getInt("GoldNeededToGetAShot")));
                                            // A bow anywhere in the inventory adds one arrow;
                                            // without one, a new named bow plus one arrow.
                                            if (p.getInventory().contains(Material.BOW)){
                                                ItemStack arrow = new ItemStack(Material.ARROW);
                                                arrow.setAmount(1);
                                                p.getInventory().addItem(arrow);
                                                p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPickingUpAShoot")), 1.0f, 1.0f);
                                                // Uses Bukkit's own sendTitle here: no fade in or
                                                // out, shown for 60 ticks.
                                                p.sendTitle(Utils.chat(mess.getString("YouHaveCollectedTheBow")), Utils.chat(""), 0, 60, 0);
                                                cancel();

                                            }else{
                                                ItemStack bow = new ItemStack(Material.BOW);
                                                ItemStack arrow = new ItemStack(Material.ARROW, 1);
                                                ItemMeta meta = bow.getItemMeta();
                                                meta.setDisplayName(Utils.chat(mess.getString("BowTitle")));
                                                bow.setItemMeta(meta);
                                                p.getInventory().addItem(bow);
                                                p.getInventory().addItem(arrow);
                                                // If SoundWhenPickingUpAShoot is not a Sound name,
                                                // Sound.valueOf throws inside the task after the bow
                                                // and arrow are already added.
                                                p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPickingUpAShoot")), 1.0f, 1.0f);
                                                api.sendTitle(p, Utils.chat(mess.getString("YouHaveCollectedTheBow")), Utils.chat(""), 0, 60, 0);
                                                cancel();
                                            }

                                        }

                                    }.runTaskLater(AlleNor.getInstance(), 20);

                                    // Stops at the first slot that crosses the target, so one
                                    // pickup schedules at most one trade.
                                    break;

                                }

                            }else{
                                continue;

                            }


                        }
                    } else if (arena.getAssistants().contains(p.getUniqueId())){

                        // Same threshold test and delay as above; no sound is played for this
                        // reward.
                        for (ItemStack s : p.getInventory().getContents()){
                            if (s != null && s.getType() == Material.GOLD_INGOT){
                                if (s.getAmount() < config.getInt("GoldNeededToGetAShot") && s.getAmount() + e.getItem().getItemStack().getAmount() >= config.getInt("GoldNeededToGetAShot")){
                                    new BukkitRunnable(){
                                        public void run(){
                                            // Removes the target amount of gold before adding the
                                            // tear, as in the branch above.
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

    }
}
