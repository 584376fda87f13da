/*
 * Lets a player throw a gold sword by right-clicking air while holding one, using the per-player
 * cooldown with its own wait setting. A hidden armor stand holds the sword without spinning, while
 * a task every 2 ticks advances it and a separate hit point by half a block. The flight ends on a
 * block, past 50 blocks, or once the thrower leaves the game. A murderer thrower who reaches a
 * living player who is neither murderer nor accomplice kills them and sends them a death title.
 * The thrower is paid the innocent-kill money times the gold-sword multiplier and credited in
 * stats.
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
public class GoldArm implements Listener {

    private ZendeVan api = AlleNor.getAPI();
    private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();
    private FileConfiguration config = AlleNor.getInstance().getConfig();

    @EventHandler
    public void onGold(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        NumberFormat nf = NumberFormat.getInstance();
        int killplayer = config.getInt("MoneyForKillInnocent");
        // The payout is killplayer × multiplier, e.g. 10 × 2 = 20, formatted with the default
        // locale's grouping in the message.
        int multiplier = config.getInt("MultiplierWithGoldSword");
        int time = config.getInt("WaitingTimeToThrowTheGoldSword");
        GameManager am = AlleNor.getGameManager();

        // Clicks on blocks are ignored; only RIGHT_CLICK_AIR with a gold sword in the main hand
        // throws.
        if (e.getAction() == Action.RIGHT_CLICK_AIR && api.getItemInMainHand(p) != null && api.getItemInMainHand(p).getType() == Material.GOLD_SWORD) {
            if (Countdown.checkCooldown(p)) {
                Arena arena = am.getArenaByPlayer(p);
                Countdown.setCooldown(p, time);
                Location loc = p.getLocation();
                Vector vec = loc.getDirection();
                vec.normalize().multiply(0.5);


                // The offset is a full block sideways, unlike the 0.1 used for the axes, so the
                // stand starts further from the player.
                Vector lef = new Vector(1, 0, 0);
                Location asstart = Utils.rotateAroundAxisY(lef, loc.getYaw()).toLocation(p.getWorld()).add(loc);
                asstart.setYaw(loc.getYaw());
                ArmorStand stand = p.getLocation().getWorld().spawn(asstart, ArmorStand.class);
                stand.setVisible(false);
                stand.setArms(true);
                stand.setItemInHand(new ItemStack(Material.GOLD_SWORD));
                stand.setGravity(false);
                stand.setMarker(true);
                stand.setRemoveWhenFarAway(true);
                // X is set to 350 degrees and Z to 90 degrees, with the negated pitch on Y, and
                // this pose is never changed during flight.
                stand.setRightArmPose(new EulerAngle(Math.toRadians(350), Math.toRadians(loc.getPitch() * -1), Math.toRadians(90)));


                Vector right = new Vector(-0.8, 1.45, 0);
                Vector front = new Vector(0, 0, 1);

                // The hit point is the stand position plus a yaw-turned (-0.8, 1.45, 0) offset and
                // one block along the view. Blocks and players are checked there.
                Location start = Utils.rotateAroundAxisY(right, loc.getYaw()).toLocation(p.getWorld()).add(asstart).add(Utils.rotateAroundAxisY(Utils.rotateAroundAxisX(front, loc.getPitch()), loc.getYaw()));


                // Moves the thrown sword forward every 2 ticks and checks for blocks and players hit
                new BukkitRunnable() {
                    public void run() {
                        // Both asstart and start are mutated in place by the same 0.5-block step,
                        // so stand and hit point stay the same distance apart.
                        stand.teleport(asstart.add(vec));
                        start.add(vec);
                        Block b = start.getBlock();
                        // A non-air block at the hit point, or 50 blocks from where it was thrown,
                        // ends the flight and removes the stand.
                        if (b.getType() != Material.AIR || start.distance(loc) > 50) {
                            this.cancel();
                            stand.remove();
                            return;
                        }
                        // The flight ends once the thrower is out of the game.
                        if (am.isInArena(p)) {
                            Collection<Entity> ent = start.getWorld().getNearbyEntities(start, 1, 1, 1);
                            for (Entity entity : ent) {
                                if (entity instanceof Player) {
                                    Player victim = (Player) entity;

                                    // A murderer thrower skips other murderers, itself included,
                                    // and accomplices, so the sword flies past them.
                                    if (arena.isMurderer(p.getUniqueId()) && arena.isMurderer(victim.getUniqueId())) {
                                        continue;
                                    }
                                    if (arena.isMurderer(p.getUniqueId()) && arena.isAccomplice(victim.getUniqueId())) {
                                        continue;
                                    }
                                    // Only a murderer thrower can hit. For any other role no
                                    // player matches, and the sword flies until a block, the range
                                    // limit or the arena check ends it. Dead players are skipped.
                                    if (arena.isMurderer(p.getUniqueId()) && !arena.isMurderer(victim.getUniqueId()) && !arena.isAccomplice(victim.getUniqueId()) && !arena.isDead(victim.getUniqueId())) {
                                        stand.remove();
                                        this.cancel();
                                        // Removal and cancel come before damage, and the return
                                        // below ends this run, so one throw kills at most one
                                        // player.
                                        victim.damage(100.0);
                                        victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
                                        p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
                                        // The title shows with no fade and stays 60 ticks, about
                                        // three seconds, with %player% replaced by the thrower's
                                        // name.
                                        victim.sendTitle(Utils.chat(mess.getString("Roles.Dead.Title")), Utils.chat(mess.getString("Roles.Dead.Subtitle").replace("%player%", p.getName())), 0, 60, 0);
                                        // The arena is looked up again here at hit time rather
                                        // than reusing the arena captured when the sword was
                                        // thrown.
                                        am.getArenaByPlayer(p).performandReward(killplayer * multiplier, p, Rewards.Murderer);
                                        p.sendMessage(Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killplayer * multiplier))));
                                        // Arena kills and gold, and the persistent kill count, are
                                        // only updated when the arena has a stat entry for the
                                        // thrower.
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
