/*
 * Turns a right-click in the air with an iron sword into a thrown sword. An invisible marker armor
 * stand holding an iron sword is spawned beside the player, and a repeating task moves it forward
 * while a separate hit point near the blade is tested against blocks and nearby players. Each
 * throw is gated by a per-player Countdown cooldown. When a murderer's sword reaches a living
 * player outside the murderer's team, the victim takes 100 damage and the thrower is rewarded
 * through the arena, the per-game stat and the persistent player data.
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

/**
 * It is the Item that is thrown towards its trajectory
 *
 */

@SuppressWarnings("all")
public class IronArm implements Listener {

	private ZendeVan api = AlleNor.getAPI();
	private FileConfiguration mess =  AlleNorConfigManager.getInstance().getMessages();
	private FileConfiguration config = AlleNor.getInstance().getConfig();

	@EventHandler
	public void onIron(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		NumberFormat nf = NumberFormat.getInstance();
		// The kill reward and the cooldown length are read on each event, while mess and config
		// themselves were captured once when the listener was built.
		int killplayer = config.getInt("MoneyForKillInnocent");
		int time = config.getInt("WaitingTimeToThrowTheSword");
		GameManager am = AlleNor.getGameManager();

		if (e.getAction() == Action.RIGHT_CLICK_AIR) {
			if (api.getItemInMainHand(p) == null) {
				return;
			} else if (api.getItemInMainHand(p).getType() == Material.IRON_SWORD) {
				// A new cooldown starts as soon as the old one has run out, before the sword is
				// spawned, so clicks during the flight are refused.
				if (Countdown.checkCooldown(p)) {
					Arena arena = am.getArenaByPlayer(p);
					Countdown.setCooldown(p, time);
					Location loc = p.getLocation();
					Vector vec = loc.getDirection();
					// Step per run: the look direction scaled to length 0.5, so with the 2-tick
					// period below the sword moves about 5 blocks per second at 20 ticks per
					// second.
					vec.normalize().multiply(.5);
					Vector lef = new Vector(1f, 0, 0);
					Location asstart = Utils.rotateAroundAxisY(lef, loc.getYaw()).toLocation(p.getWorld()).add(loc);
					asstart.setYaw(loc.getYaw());

					ArmorStand stand = p.getLocation().getWorld().spawn(asstart, ArmorStand.class);
					stand.setVisible(false);
					stand.setArms(true);
					stand.setItemInHand(new ItemStack(Material.IRON_SWORD));
					stand.setGravity(false);
					stand.setMarker(true);
					stand.setRemoveWhenFarAway(true);
					stand.setRightArmPose(new EulerAngle(Math.toRadians(350), Math.toRadians(loc.getPitch() * -1),
							Math.toRadians(90)));

					Vector right = new Vector(-.8, 1.45, 0);
					Vector front = new Vector(0, 0, 1f);

					// Hit point near the blade: the stand position plus a yaw-rotated (-0.8, 1.45,
					// 0) offset plus a one-block forward vector turned by pitch, then yaw.
					Location start = Utils.rotateAroundAxisY(right, loc.getYaw()).toLocation(p.getWorld()).add(asstart)
							.add(Utils.rotateAroundAxisY(Utils.rotateAroundAxisX(front, loc.getPitch()), loc.getYaw()));

					new BukkitRunnable() {

						@Override
						public void run() {
							// Location.add changes the location in place, so the stand position
							// and the hit point advance together by vec on each run.
							stand.teleport(asstart.add(vec));
							start.add(vec);
							Block b = start.getBlock();
							// Any non-air block at the hit point, or 50 blocks from where it was
							// thrown, ends the flight and removes the stand.
							if (b.getType() != Material.AIR || start.distance(loc) > 50) {
								cancel();
								stand.remove();
								return;
							}
							// Hits are checked only while the thrower is still registered in a
							// game; once not, the flight ends.
							if (am.isInArena(p)) {
								// A thrower who is not a murderer matches no branch below, so the
								// sword only hurts when a murderer throws it; the thrower, if
								// caught in the box, is skipped as a fellow murderer.
								Collection<Entity> ent = start.getWorld().getNearbyEntities(start, 1, 1, 1);
								for (Entity entity : ent) {
									if (entity instanceof Player) {
										Player victim = (Player) entity;

										// Teammates of the murderer (other murderers or
										// accomplices) are skipped; the sword keeps flying and may
										// still hit someone.
										if (arena.isMurderer(p.getUniqueId())
												&& arena.isMurderer(victim.getUniqueId()))
											continue;

										else if (arena.isMurderer(p.getUniqueId())
												&& arena.isAccomplice(victim.getUniqueId()))
											continue;
										else if (arena.isMurderer(p.getUniqueId())
												&& !arena.isMurderer(victim.getUniqueId())
												&& !arena.isDead(victim.getUniqueId())
												&& !arena.isAccomplice(victim.getUniqueId())) {
											stand.remove();
											cancel();
											victim.damage(100);
											victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
											p.playSound(p.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
											arena.performandReward(killplayer, p, Rewards.Murderer);
											p.sendMessage(Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%",
													nf.format(killplayer))));
											// The per-game stat changes only when the arena has
											// one for the thrower; the persistent kill count is
											// raised either way.
											if (arena.existStat(p.getUniqueId())) {
												arena.getStat(p.getUniqueId()).addKills(1);
												arena.getStat(p.getUniqueId()).addGold(killplayer);
											}
											PlayerDataManager pm = AlleNor.getInstance()
													.getPlayerDataManager(p.getUniqueId());
											pm.addKills(1);
											return;
										}
									}
								}
							} else {
								cancel();
								stand.remove();
							}
						}
					}.runTaskTimer(AlleNor.getInstance(), 0l, 2l);
				} else {
					Countdown.getDisplayCooldow(p);
				}
			}
		}
	}
}
