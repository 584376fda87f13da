/*
 * Lets a player throw a gold axe by right-clicking air while holding one. The click is checked
 * against the per-player cooldown, which then restarts. An invisible armor stand holding the axe
 * is spawned, and a repeating task moves both the stand and a separate hit point forward. The
 * flight ends on a block, at 50 blocks, or when the thrower leaves the game. Otherwise the task
 * checks nearby players, and an accomplice thrower who reaches a living player who is neither
 * accomplice nor murderer kills them and is paid the innocent-kill money times the gold-axe
 * multiplier.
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
public class AxeGoldArm implements Listener {

    private ZendeVan api = AlleNor.getAPI();
    private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();
    private FileConfiguration config = AlleNor.getInstance().getConfig();

    @EventHandler
    public void onGold(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        NumberFormat nf = NumberFormat.getInstance();
        // These settings are read from config on every interaction, before the held-item test. The
        // reward is killplayer × multiplier, so values of 10 and 3 pay 30 gold.
        int killplayer = config.getInt("MoneyForKillInnocent");
        int multiplier = config.getInt("MultiplierWithGoldAxe");
        int time = config.getInt("WaitingTimeToThrowTheGoldAxe");
        GameManager am = AlleNor.getGameManager();

        // Only clicks into air count, so right-clicking a block with the axe throws nothing.
        if (e.getAction() == Action.RIGHT_CLICK_AIR && api.getItemInMainHand(p) != null && api.getItemInMainHand(p).getType() == Material.GOLD_AXE) {
            // The cooldown is checked with only the player as key. The new cooldown starts as soon
            // as the click is accepted, so each accepted click costs the full wait.
            if (Countdown.checkCooldown(p)) {
                Arena arena = am.getArenaByPlayer(p);
                Countdown.setCooldown(p, time);
                Location loc = p.getLocation();
                Vector vec = loc.getDirection();
                // normalize() and multiply() change vec in place, giving a 0.5-block step. At one
                // step per 2 ticks that is 5 blocks per second, so the 50-block limit is reached
                // after roughly 100 steps.
                vec.normalize().multiply(0.5);

                Vector lef = new Vector(0.1, 0, 0);
                // The stand spawns 0.1 block to the side, with the offset turned by the player's
                // yaw. loc itself is not moved, because add is applied to the new Location built
                // by toLocation.
                Location asstart = Utils.rotateAroundAxisY(lef, loc.getYaw()).toLocation(p.getWorld()).add(loc);
                asstart.setYaw(loc.getYaw());
                ArmorStand stand = p.getLocation().getWorld().spawn(asstart, ArmorStand.class);
                stand.setVisible(false);
                stand.setArms(true);
                stand.setItemInHand(new ItemStack(Material.GOLD_AXE));
                stand.setGravity(false);
                stand.setMarker(true);
                stand.setRemoveWhenFarAway(true);
                stand.setRightArmPose(new EulerAngle(Math.toRadians(270), Math.toRadians(loc.getPitch() * -1), Math.toRadians(0)));


                Vector right = new Vector(-0.8, 1.45, 0);
                Vector front = new Vector(0, 0, 1);

                // The hit point is the stand position, plus a yaw-turned offset of (-0.8, 1.45,
                // 0), plus one block forward along yaw and pitch. Collision checks therefore run
                // apart from the stand's own feet position.
                Location start = Utils.rotateAroundAxisY(right, loc.getYaw()).toLocation(p.getWorld()).add(asstart).add(Utils.rotateAroundAxisY(Utils.rotateAroundAxisX(front, loc.getPitch()), loc.getYaw()));


                // Moves the thrown axe forward every 2 ticks and checks for blocks and players hit
                new BukkitRunnable() {
                    public void run() {
                        stand.teleport(asstart.add(vec));
                        start.add(vec);
                        // Adding 0.7 radians to the arm's X angle each run spins the axe, making
                        // about one full turn every nine runs.
                        stand.setRightArmPose(stand.getRightArmPose().setX(stand.getRightArmPose().getX() + 0.7));
                        Block b = start.getBlock();
                        // Any non-air block at the hit point, or 50 blocks from where it was
                        // thrown, ends the flight and removes the stand.
                        if (b.getType() != Material.AIR || start.distance(loc) > 50) {
                            this.cancel();
                            stand.remove();
                            return;
                        }
                        // Once the thrower is no longer in a game, the flight ends without checking
                        // players.
                        if (am.isInArena(p)) {
                            // The box reaches one block each way from the hit point, a 2×2×2
                            // volume. When the thrower is an accomplice, the first skip below
                            // drops them if they fall inside it.
                            Collection<Entity> ent = start.getWorld().getNearbyEntities(start, 1, 1, 1);
                            for (Entity entity : ent) {
                                if (entity instanceof Player) {
                                    Player victim = (Player) entity;

                                    // Accomplices cannot hit other accomplices or the murderer;
                                    // they are skipped and the axe keeps flying.
                                    if (arena.isAccomplice(p.getUniqueId()) && arena.isAccomplice(victim.getUniqueId())) {
                                        continue;
                                    }
                                    if (arena.isAccomplice(p.getUniqueId()) && arena.isMurderer(victim.getUniqueId())) {
                                        continue;
                                    }
                                    // Only an accomplice thrower can score a hit. For any other
                                    // thrower every player is passed over, and the axe flies on
                                    // until a block, the range or the arena check stops it. Dead
                                    // players are passed over too.
                                    if (arena.isAccomplice(p.getUniqueId()) && (!arena.isMurderer(victim.getUniqueId())) && (!(arena.isAccomplice(victim.getUniqueId()))) && !arena.isDead(victim.getUniqueId())) {
                                        // Removing the stand and cancelling stops any later run.
                                        // The return below ends this run, so one throw kills at
                                        // most one player.
                                        stand.remove();
                                        this.cancel();
                                        victim.damage(100.0);
                                        victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
                                        p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
                                        arena.performandReward(killplayer * multiplier, p, Rewards.ACCOMPLICE);
                                        p.sendMessage(Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killplayer * multiplier))));
                                        if (arena.existStat(p.getUniqueId())) {
                                            arena.getStat(p.getUniqueId()).addKills(1);
                                            arena.getStat(p.getUniqueId()).addGold(killplayer * multiplier);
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
