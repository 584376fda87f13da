/*
 * Turns player-versus-player hits inside an arena into instant kills, decided by the roles of the
 * two players. Both listener methods receive the same EntityDamageByEntityEvent. MurdererDamage
 * acts only on direct hits from a player, and projectileDamage acts only on hits from a projectile
 * shot by a player, so they never handle the same event. Hits between teammates are cancelled.
 * Otherwise the victim is dealt 100 damage, sounds and texts are sent, the reward is paid through
 * the arena, and the kill is recorded both in the arena's per-player stat and in the persistent
 * player data. Amounts and sound names come from the plugin config, texts from the messages file.
 */
package allenor.handlers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerDataManager;

import zendevan.api.ZendeVan;

import java.text.NumberFormat;
import java.util.UUID;

import allenor.managers.Arena;
import allenor.managers.GameManager;
import allenor.managers.Rewards;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The three fields are fetched once, when the listener is constructed, and are then reused for
 * every event.
 */
public class DamagesHandler implements Listener{
	
	/**
	 * Used here only to read the killer's main-hand item.
	 */
	private ZendeVan api = AlleNor.getAPI();
	private FileConfiguration config = AlleNor.getInstance().getConfig();
	/**
	 * Holds the title, subtitle and reward texts, with %player% and %amount% placeholders that are
	 * filled in below.
	 */
	private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();
	
	@EventHandler
	public void MurdererDamage(EntityDamageByEntityEvent e) {
		// Formats reward amounts for the default locale, so 1500 is shown as "1,500" in an English
		// locale.
		NumberFormat nf = NumberFormat.getInstance();
		// A projectile hit has a Projectile as its damager and so fails this test;
		// projectileDamage handles it instead.
		if(e.getDamager() instanceof Player) {
			if(e.getEntity() instanceof Player) {
				Player killer = (Player) e.getDamager();
				Player victim = (Player) e.getEntity();
				// getInt yields 0 for a missing key, so an unset reward pays nothing and an unset
				// multiplier turns a gold-weapon kill into 0.
				int killplayer = config.getInt("MoneyForKillInnocent");
				int multiplier1 = config.getInt("MultiplierWithGoldAxe");
				int multiplier2 = config.getInt("MultiplierWithGoldSword");
				GameManager am = AlleNor.getGameManager();
				// Hits from players outside an arena are left completely untouched.
				if(am.isInArena(killer)){
					Arena arena = am.getArenaByPlayer(killer);
					// Null for an empty hand; each weapon test below checks for null before it
					// reads the type.
					ItemStack hand = api.getItemInMainHand(killer);
					PlayerDataManager kil = AlleNor.getInstance().getPlayerDataManager(killer.getUniqueId());
					if(victim != null) {
						UUID victimid = victim.getUniqueId();
						UUID killererid = killer.getUniqueId();
						// Murderers and accomplices cannot hurt each other
						if(arena.isMurderer(killererid) && arena.isMurderer(victimid)) {
							e.setCancelled(true);
							return;
						}else if(arena.isMurderer(killererid) && arena.isAccomplice(victimid)) {
							e.setCancelled(true);
							return;
						}else if(arena.isAccomplice(killererid) && arena.isAccomplice(victimid)) {
							e.setCancelled(true);
							return;
						}else if(arena.isAccomplice(killererid) && arena.isMurderer(victimid)) {
							e.setCancelled(true);
							return;
						}else if(arena.isMurderer(killererid) || arena.isAccomplice(killererid)) {
							if(!(arena.isAccomplice(victimid)) && !(arena.isMurderer(victimid))) {
								// The weapon picks both the reward type and the amount: an iron
								// sword pays the base under Murderer, a gold sword pays base times
								// MultiplierWithGoldSword under Murderer, an iron axe pays the
								// base under ACCOMPLICE, and a gold axe pays base times
								// MultiplierWithGoldAxe under ACCOMPLICE, whatever the killer's
								// actual role.
								if(hand != null && hand.getType() == Material.IRON_SWORD) {	
									// 100 is far above a player's default 20 health, so this kills
									// at once in normal play. The event itself is not cancelled,
									// so its own damage is applied as well.
									victim.damage(100);
									// Sound.valueOf throws for a name that is not a Sound
									// constant. That ends the handler after the damage has been
									// dealt but before any reward or stat is recorded.
									victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
									killer.playSound(killer.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
									// Timings are in ticks: no fade-in, 60 ticks (three seconds)
									// on screen, and no fade-out.
									victim.sendTitle(util.Utils.chat(mess.getString("Roles.Dead.Title")), util.Utils.chat(mess.getString("Roles.Dead.Subtitle").replace("%player%", killer.getName())), 0, 60, 0);
									// The same amount is paid, shown in the message and added as
									// gold to the arena stat, so these three stay equal.
									arena.performandReward(killplayer, killer, Rewards.Murderer);
									killer.sendMessage(util.Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killplayer))));
									// The kill goes to the per-arena stat and to the persistent
									// player data. OnDeath stores the victim's death.
									arena.getStat(killer.getUniqueId()).addKills(1);
									arena.getStat(killer.getUniqueId()).addGold(killplayer);
									kil.addKills(1);
									return;
								}else if(hand != null && hand.getType() == Material.GOLD_SWORD) {
									victim.damage(100);
									victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
									killer.playSound(killer.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
									victim.sendTitle(util.Utils.chat(mess.getString("Roles.Dead.Title")), util.Utils.chat(mess.getString("Roles.Dead.Subtitle").replace("%player%", killer.getName())), 0, 60, 0);
									// Example: MoneyForKillInnocent 10 and MultiplierWithGoldSword
									// 3 pay 30, show "30" and add 30 gold.
									arena.performandReward(killplayer * multiplier2, killer, Rewards.Murderer);
									killer.sendMessage(util.Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killplayer * multiplier2))));
									arena.getStat(killer.getUniqueId()).addKills(1);
									arena.getStat(killer.getUniqueId()).addGold(killplayer * multiplier2);
									kil.addKills(1);
									return;
								}else if(hand != null && hand.getType() == Material.IRON_AXE) {
									victim.damage(100);
									victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
									killer.playSound(killer.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
									victim.sendTitle(util.Utils.chat(mess.getString("Roles.Dead.Title")), util.Utils.chat(mess.getString("Roles.Dead.Subtitle").replace("%player%", killer.getName())), 0, 60, 0);
									arena.performandReward(killplayer, killer, Rewards.ACCOMPLICE);
									killer.sendMessage(util.Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killplayer))));
									arena.getStat(killer.getUniqueId()).addKills(1);
									arena.getStat(killer.getUniqueId()).addGold(killplayer);
									kil.addKills(1);
									return;
								}else if(hand != null && hand.getType() == Material.GOLD_AXE) {
									victim.damage(100);
									victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
									killer.playSound(killer.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
									victim.sendTitle(util.Utils.chat(mess.getString("Roles.Dead.Title")), util.Utils.chat(mess.getString("Roles.Dead.Subtitle").replace("%player%", killer.getName())), 0, 60, 0);
									// The gold axe uses MultiplierWithGoldAxe, not the sword
									// multiplier.
									arena.performandReward(killplayer * multiplier1, killer, Rewards.ACCOMPLICE);
									killer.sendMessage(util.Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killplayer * multiplier1))));
									arena.getStat(killer.getUniqueId()).addKills(1);
									arena.getStat(killer.getUniqueId()).addGold(killplayer * multiplier1);
									kil.addKills(1);
									return;
								}
							}
						} 
					}
				}
			} 
		}
	}
		
	/**
	 * Handles projectile hits; the shooter may have any role.
	 */
	@EventHandler
	public void projectileDamage(EntityDamageByEntityEvent e) {
		NumberFormat nf = NumberFormat.getInstance();
		if(e.getDamager() instanceof Projectile) {
			if(e.getEntity() instanceof Player) {
				Projectile projectil = (Projectile) e.getDamager();
				// Projectiles from dispensers or mobs have no player shooter and are ignored.
				if(projectil.getShooter() instanceof Player) {
					Player shooter = (Player)projectil.getShooter();
					Player victim = (Player) e.getEntity();
					// killassassin is paid for shooting someone on the murder side; killplayer is
					// paid when the murder side shoots an innocent.
					int killassassin = config.getInt("MoneyForKillNoInnocent");
					int killplayer = config.getInt("MoneyForKillInnocent");
					GameManager am = AlleNor.getGameManager();
					// The arena is looked up from the shooter, so a shooter outside any arena
					// changes nothing.
					if(am.isInArena(shooter)) {
						Arena arena = am.getArenaByPlayer(shooter);
						PlayerDataManager kil = AlleNor.getInstance().getPlayerDataManager(shooter.getUniqueId());
						if(victim != null) {
							UUID victimid = victim.getUniqueId();
							UUID shooterid = shooter.getUniqueId();
							// Shots between teammates are cancelled
							if(arena.isDetective(shooterid) && arena.isDetective(victimid)) {
								e.setCancelled(true);
								return;
							}else if(arena.isDetective(shooterid) && arena.isAssistant(victimid)) {
								e.setCancelled(true);
								return;
							}else if(arena.isAssistant(shooterid) && arena.isAssistant(victimid)) {
								e.setCancelled(true);
								return;
							}else if(arena.isAssistant(shooterid) && arena.isDetective(victimid)) {
								e.setCancelled(true);
								return;
							}else if(arena.isAccomplice(shooterid) && arena.isAccomplice(victimid)) {
								e.setCancelled(true);
								return;
							}else if(arena.isAccomplice(shooterid) && arena.isMurderer(victimid)) {
								e.setCancelled(true);
								return;
							}else if(arena.isMurderer(shooterid) && arena.isMurderer(victimid)) {
								e.setCancelled(true);
								return;
							}else if(arena.isMurderer(shooterid) && arena.isAccomplice(victimid)) {
								e.setCancelled(true);
								return;
							}else if(arena.isDetective(shooterid) && arena.isAccomplice(victimid) || arena.isMurderer(victimid)) {
								// The shooter's name is stored with a trailing space, so the
								// entries can be joined into one line by simple concatenation.
								// It goes in before the death, whose win check prints the heroes.
								arena.getHeroes().add(shooter.getName() + " ");
								victim.damage(100);
								victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
								shooter.playSound(shooter.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
								// Paid under the DETECTIVE reward type. The assistant and innocent
								// branches below use the same type, whatever the shooter's own
								// role.
								arena.performandReward(killassassin, shooter, Rewards.DETECTIVE);
								shooter.sendMessage(util.Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killassassin))));
								// Stats are written only when the arena holds an entry for the
								// shooter. The payment and the message above happen either way.
								if(arena.existStat(shooterid)) {
									arena.getStat(shooter.getUniqueId()).addKills(1);
									arena.getStat(shooter.getUniqueId()).addGold(killassassin);
									kil.addKills(1);
								}
								return;
							}else if(arena.isDetective(shooterid) && !(arena.isAccomplice(victimid)) && !(arena.isMurderer(victimid))){
								// The shooter is damaged before the victim, so the shooter's death
								// is processed first.
								shooter.damage(100);
								victim.damage(100);
								victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
								shooter.playSound(shooter.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
								if(arena.existStat(shooterid)) {
									arena.getStat(shooter.getUniqueId()).addKills(1);
									kil.addKills(1);
								}
								return;
							}else if(arena.isAssistant(shooterid) && arena.isAccomplice(victimid) || arena.isMurderer(victimid)) {
								arena.getHeroes().add(shooter.getName() + " ");
								victim.damage(100);
								victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
								shooter.playSound(shooter.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
								arena.performandReward(killassassin, shooter, Rewards.DETECTIVE);
								shooter.sendMessage(util.Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killassassin))));
								if(arena.existStat(shooterid)) {
									arena.getStat(shooter.getUniqueId()).addKills(1);
									arena.getStat(shooter.getUniqueId()).addGold(killassassin);
									kil.addKills(1);
								}
								return;
							}else if(arena.isAssistant(shooterid) && !(arena.isAccomplice(victimid)) && !(arena.isMurderer(victimid))){
								shooter.damage(100);
								victim.damage(100);
								victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
								shooter.playSound(shooter.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
								if(arena.existStat(shooterid)) {
									arena.getStat(shooter.getUniqueId()).addKills(1);
									kil.addKills(1);
								}
								return;
							}else if(arena.isInnocent(shooterid) && arena.isAccomplice(victimid) || arena.isMurderer(victimid)) {
								arena.getHeroes().add(shooter.getName() + " ");
								victim.damage(100);
								victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
								shooter.playSound(shooter.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
								arena.performandReward(killassassin, shooter, Rewards.DETECTIVE);
								shooter.sendMessage(util.Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killassassin))));
								if(arena.existStat(shooterid)) {
									arena.getStat(shooter.getUniqueId()).addKills(1);
									arena.getStat(shooter.getUniqueId()).addGold(killassassin);
									kil.addKills(1);
								}
								return;
							}else if(arena.isInnocent(shooterid) && !(arena.isAccomplice(victimid)) && !(arena.isMurderer(victimid))){
								shooter.damage(100);
								victim.damage(100);
								victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
								shooter.playSound(shooter.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
								if(arena.existStat(shooterid)) {
									arena.getStat(shooter.getUniqueId()).addKills(1);
									shooter.damage(100);
									kil.addKills(1);
								}
								return;
							}else if(arena.isMurderer(shooterid) && !(arena.isAccomplice(victimid)) && !(arena.isMurderer(victimid))) {
								victim.damage(100);
								victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
								shooter.playSound(shooter.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
								arena.performandReward(killplayer, shooter, Rewards.Murderer);
								shooter.sendMessage(util.Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killplayer))));
								if(arena.existStat(shooterid)) {
									arena.getStat(shooter.getUniqueId()).addKills(1);
									arena.getStat(shooter.getUniqueId()).addGold(killplayer);
									kil.addKills(1);
								}
								return;
							}else if(arena.isAccomplice(shooterid) && !(arena.isAccomplice(victimid)) && !(arena.isMurderer(victimid))){
								victim.damage(100);
								victim.playSound(victim.getLocation(), Sound.valueOf(config.getString("SoundWhenAnPlayerWasDead")), 1, 1);
								shooter.playSound(shooter.getLocation(), Sound.valueOf(config.getString("SoundWhenPlayerIsKilled")), 1, 1);
								arena.performandReward(killplayer, shooter, Rewards.ACCOMPLICE);
								shooter.sendMessage(util.Utils.chat(mess.getString("RewardForKillPlayer").replace("%amount%", nf.format(killplayer))));
								if(arena.existStat(shooterid)) {
									arena.getStat(shooter.getUniqueId()).addKills(1);
									arena.getStat(shooter.getUniqueId()).addGold(killplayer);
									kil.addKills(1);
								}
								return;
							}
						}
					}
				}
			}
		}
	}

}
