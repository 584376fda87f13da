package allenor.managers;

import allenor.handlers.PickupBowEvent;
import epic.main.AlleNor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The spot of a dropped bow. Once active it shows the bow on an armour stand and offers it to the
 * players within reach until it is taken.
 */
public class Helper {

	private Location stand;
	private boolean avaliable;
	private BukkitRunnable task;

	public Helper(Location stand, boolean avaliable) {
		this.stand = stand;
		this.avaliable = avaliable;
	}

	public Location getStand() {
		return stand;
	}

	public boolean isAvaliable() {
		return avaliable;
	}

	public void setAvaliable(boolean avaliable) {
		this.avaliable = avaliable;
	}

	/**
	 * Every 10 ticks a PickupBowEvent goes to each player of the spot's world within reach
	 * (PickUpBow decides who takes it). When the bow is taken, or the stand is gone (the arena was
	 * cleared), the stand is removed and the task ends.
	 */
	@SuppressWarnings("deprecation")
	public void activeHelper() {
		avaliable = true;
		// A second call only makes the bow available again. While a task runs, its stand exists
		// and no other is spawned.
		if(task != null) {
			return;
		}
		ArmorStand bow = stand.getWorld().spawn(stand, ArmorStand.class);
		bow.setVisible(false);
		bow.setGravity(false);
		bow.setArms(true);
		bow.setItemInHand(new ItemStack(Material.BOW));
		task = new BukkitRunnable() {
			public void run() {
				// Checked on every run, so setAvaliable(false) removes the stand within 10 ticks.
				if(!avaliable || !bow.isValid()) {
					bow.remove();
					task = null;
					cancel();
					return;
				}
				for(Player p : stand.getWorld().getPlayers()) {
					PickupBowEvent event = new PickupBowEvent(p, stand);
					// Checked for each player, so the bow is offered to no one else once a
					// listener takes it mid-loop.
					if(avaliable && event.isNear(stand)) {
						Bukkit.getPluginManager().callEvent(event);
					}
				}
			}
		};
		// First run at once, then every 10 ticks (half a second).
		task.runTaskTimer(AlleNor.getInstance(), 0, 10);
	}
}
