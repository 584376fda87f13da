/*
 * Applies cooldowns and hit-time settings to projectiles shot by players. A launch of an arrow or
 * fireball is cancelled while the player's cooldown runs; otherwise the cooldown restarts from one
 * shared config value. When such projectiles hit, arrows become non-pickupable and fireballs lose
 * fire and blast yield.
 */
package arms;

import epic.main.Countdown;
import epic.main.AlleNor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;

public class BowArm implements Listener {

    @EventHandler
    public void onLaunch(ProjectileLaunchEvent e) {
        Projectile pro = e.getEntity();
        if (pro.getShooter() instanceof Player) {
            Player p = (Player) pro.getShooter();
            FileConfiguration cg = AlleNor.getInstance().getConfig();
            int time = cg.getInt("WaitingTimeToShootTheArrow");

            // Fireballs and arrows both use the same wait key and the same Countdown state.
            // Cancelling the launch event stops the projectile from being fired.
            if (e.getEntity() instanceof Fireball) {
                if (Countdown.checkCooldown(p)) {
                    Countdown.setCooldown(p, time);
                } else {
                    e.setCancelled(true);
                    Countdown.getDisplayCooldow(p);
                }
            }
            if (e.getEntity() instanceof Arrow) {
                if (Countdown.checkCooldown(p)) {
                    Countdown.setCooldown(p, time);
                } else {
                    e.setCancelled(true);
                    Countdown.getDisplayCooldow(p);
                }
            }
            // Snowballs are not cooldown-gated. Their shooter is only set to the launching player.
            if (e.getEntity() instanceof Snowball) {
                Snowball ball = (Snowball) e.getEntity();
                ball.setShooter(p);
            }
        }
    }

    @EventHandler
    public void onHit(ProjectileHitEvent e) {
        Projectile pro = e.getEntity();
        if (pro.getShooter() instanceof Player) {
            if (e.getEntity() instanceof Arrow) {
                Arrow arrow = (Arrow) e.getEntity();
                // Landed arrows cannot be collected, so players cannot reuse them.
                arrow.setPickupStatus(Arrow.PickupStatus.DISALLOWED);
            }
            if (e.getEntity() instanceof Fireball) {
                Fireball ball = (Fireball) e.getEntity();
                // Fire and explosion power are zeroed when a player-shot fireball hits.
                ball.setIsIncendiary(false);
                ball.setYield(0F);
            }
        }
    }
}
