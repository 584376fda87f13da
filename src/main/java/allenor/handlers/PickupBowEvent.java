package allenor.handlers;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired by an active Helper for a player near the dropped bow at target.
 */
public class PickupBowEvent extends Event {

	/**
	 * Bukkit finds an event's listeners through the static getHandlerList, so it must return the
	 * same list as getHandlers.
	 */
	private static final HandlerList handlers = new HandlerList();
	private Player player;
	private Location target;

	public PickupBowEvent(Player player, Location target) {
		this.player = player;
		this.target = target;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public Player getPlayer() {
		return player;
	}

	public Location getTarget() {
		return target;
	}

	/**
	 * True when the player stands in the same world within 1.5 blocks of loc.
	 */
	public boolean isNear(Location loc) {
		Location at = player.getLocation();
		// A null loc gives false before its world is read. The worlds are compared by name.
		return loc != null && at.getWorld().getName().equals(loc.getWorld().getName()) && at.distance(loc) <= 1.5;
	}
}
