/*
 * Lets a player throw an iron axe by right-clicking air while holding one, gated by the per-player
 * cooldown under its own config wait time. An invisible armor stand carries the axe, while a
 * repeating task advances it and a separate hit point by half a block every 2 ticks, spinning the
 * arm as it goes. The flight stops on any block, beyond 50 blocks from the throw point, or once
 * the thrower is out of the game. A hit by an accomplice thrower on a living player who is neither
 * accomplice nor murderer kills them. It pays the flat innocent-kill amount with no multiplier and
 * records the kill in arena stats and player data.
 */
package arms;

import epic.main.Countdown;
import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerDataManager;

import zendevan.api.ZendeVan;

import java.text.NumberFormat;
import java.util.Collection;

import allenor.managers.Arena;
import allenor.managers.GameManager;
import allenor.managers.Rewards;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

import util.Utils;

@SuppressWarnings("deprecation")
public class AxeIronArm implements Listener {

    private ZendeVan api = AlleNor.getAPI();
    private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();
    private FileConfiguration config = AlleNor.getInstance().getConfig();

    @EventHandler
    public void onIron(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        NumberFormat nf = NumberFormat.getInstance();
        int killplayer = config.getInt("MoneyForKillInnocent");
        // This uses a different wait key than the gold axe, but goes through the same Countdown
        // calls keyed by player.
        int time = config.getInt("WaitingTimeToThrowTheAxe");
        GameManager am = AlleNor.getGameManager();
        // getItemInMainHand is called twice, and the null test must run before getType to avoid a
        // NullPointerException on an empty hand.
        if (e.getAction() == Action.RIGHT_CLICK_AIR && api.getItemInMainHand(p) != null && api.getItemInMainHand(p).getType() == Material.IRON_AXE) {
            if (Countdown.checkCooldown(p)) {
                Arena arena = am.getArenaByPlayer(p);
                Countdown.setCooldown(p, time);
                Location loc = p.getLocation();
                Vector vec = loc.getDirection();
                // vec is scaled in place to 0.5 blocks. Since the task adds it every 2 ticks, the
                // axe moves 5 blocks per second.
                vec.normalize().multiply(0.5);

                Vector lef = new Vector(0.1, 0, 0);
                // asstart is a fresh Location offset 0.1 block sideways by yaw. It is advanced
                // each run, while loc stays fixed as the range origin.
                Location asstart = Utils.rotateAroundAxisY(lef, loc.getYaw()).toLocation(p.getWorld()).add(loc);
                asstart.setYaw(loc.getYaw());
                ArmorStand stand = p.getLocation().getWorld().spawn(asstart, ArmorStand.class);
                stand.setVisible(false);
                stand.setArms(true);
                stand.setItemInHand(new ItemStack(Material.IRON_AXE));
                stand.setGravity(false);
                stand.setMarker(true);
                stand.setRemoveWhenFarAway(true);
                // The arm is set to 270 degrees on X, and the negated pitch is used on Y.
                stand.setRightArmPose(new EulerAngle(Math.toRadians(270), Math.toRadians(loc.getPitch() * -1), Math.toRadians(0)));

                Vector right = new Vector(-0.8, 1.45, 0);
                Vector front = new Vector(0, 0, 1);

                // The hit point adds a yaw-turned (-0.8, 1.45, 0) offset and one forward block
                // along the view to the stand position. Blocks and players are tested there, not
                // at the stand.
                Location start = Utils.rotateAroundAxisY(right, loc.getYaw()).toLocation(p.getWorld()).add(asstart).add(Utils.rotateAroundAxisY(Utils.rotateAroundAxisX(front, loc.getPitch()), loc.getYaw()));


                // Moves the thrown axe forward every 2 ticks and checks for blocks and players hit
                new BukkitRunnable() {
                    public void run() {
                        stand.teleport(asstart.add(vec));
                        start.add(vec);
                        // X grows by 0.7 radians per run, so the axe turns about once every nine
                        // runs.
                        stand.setRightArmPose(stand.getRightArmPose().setX(stand.getRightArmPose().getX() + 0.7));
                        Block b = start.getBlock();
                        // Hitting any non-air block, or flying 50 blocks from where it was thrown,
                        // ends the flight.
                        if (b.getType() != Material.AIR || start.distance(loc) > 50) {
                            this.cancel();
                            stand.remove();
                            return;
                        }
                        // Ends the flight once the thrower has left the game.
                        if (am.isInArena(p)) {
                            // The check covers a 2×2×2 box around the hit point, and only Player
                            // entities in it are considered.
                            Collection<Entity> ent = start.getWorld().getNearbyEntities(start, 1, 1, 1);
                            for (Entity entity : ent) {
                                if (entity instanceof Player) {
                                    Player victim = (Player) entity;

                                    // An accomplice thrower skips fellow accomplices, which
                                    // includes the thrower, and the murderer. The axe keeps flying
                                    // past them.
                                    if (arena.isAccomplice(p.getUniqueId()) && arena.isAccomplice(victim.getUniqueId())) {
                                        continue;
                                    }
                                    if (arena.isAccomplice(p.getUniqueId()) && arena.isMurderer(victim.getUniqueId())) {
                                        continue;
                                    }
                                    // A thrower who is not an accomplice never matches here, so
                                    // such a throw only ends by block, range or arena exit.
                                    if (arena.isAccomplice(p.getUniqueId()) && (!arena.isMurderer(victim.getUniqueId())) && (!(arena.isAccomplice(victim.getUniqueId()))) && !arena.isDead(victim.getUniqueId())) {
                                        stand.remove();
                                        this.cancel();
                                        // 100 damage far exceeds the default 20-point health, so
                                        // the victim dies at normal health.
                                        victim.damage(100.0);
                                        // Sound.valueOf throws IllegalArgumentException unless the
                                        // config string exactly names a Sound constant.
                                        victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
                                        p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
                                        // The flat killplayer amount is paid, e.g. 10 gold for a
                                        // setting of 10, and the same number is shown in the
                                        // message and added to stats.
                                        arena.performandReward(killplayer, p, Rewards.Murderer);
                                        p.sendMessage(Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killplayer))));
                                        // Kills and gold go to the arena stat only when one exists
                                        // for the thrower; the persistent kill count is updated
                                        // inside the same check.
                                        if (arena.existStat(p.getUniqueId())) {
                                            arena.getStat(p.getUniqueId()).addKills(1);
                                            arena.getStat(p.getUniqueId()).addGold(killplayer);
                                            PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
                                            pm.addKills(1);
                                        }
                                        return;
                                    }
                                }
                            }

                        } else {
                            this.cancel();
                            stand.remove();
                        }

                    }
                }.runTaskTimer(AlleNor.getInstance(), 0, 2);
            } else
                Countdown.getDisplayCooldow(p);
        }
    }
}
