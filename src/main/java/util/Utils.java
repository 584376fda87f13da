package util;

import java.util.UUID;

import allenor.managers.Arena;
import epic.main.AlleNor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class Utils {

	/**
	 * Translates the '&' colour codes of the text.
	 */
	public static String chat(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	/**
	 * Rotates the vector by angle degrees around the Y axis, the way yaw turns (yaw 0 faces +Z).
	 */
	public static Vector rotateAroundAxisY(Vector v, double angle) {
		// The angle is negated because yaw turns clockwise seen from above. E.g. (0, 0, 1) turned
		// by 90 gives (-1, 0, 0), the facing of yaw 90.
		double a = Math.toRadians(-angle);
		double cos = Math.cos(a);
		double sin = Math.sin(a);
		return new Vector(v.getX() * cos + v.getZ() * sin, v.getY(), v.getX() * -sin + v.getZ() * cos);
	}

	/**
	 * Rotates the vector by angle degrees around the X axis, the way pitch tilts (positive looks
	 * down).
	 */
	public static Vector rotateAroundAxisX(Vector v, double angle) {
		double a = Math.toRadians(angle);
		double cos = Math.cos(a);
		double sin = Math.sin(a);
		// E.g. (0, 0, 1) turned by 90 gives (0, -1, 0), straight down.
		return new Vector(v.getX(), v.getY() * cos - v.getZ() * sin, v.getY() * sin + v.getZ() * cos);
	}

	/**
	 * Puts the configured leave item (MaterialOfTheLeaveItemLobby) in the last hot-bar slot.
	 */
	public static void setLeaveItem(Player p) {
		// The config value must be an exact Material name, e.g. BED; any other name throws
		// IllegalArgumentException.
		ItemStack leave = new ItemStack(Material.valueOf(AlleNor.getInstance().getConfig().getString("MaterialOfTheLeaveItemLobby")));
		ItemMeta meta = leave.getItemMeta();
		meta.setDisplayName(chat("&c&lLeave"));
		leave.setItemMeta(meta);
		p.getInventory().setItem(8, leave);
	}

	public static void fireworkToWin(Arena arena) {
		// Players who are no longer online are skipped.
		for(UUID id : arena.getPlayersInGame()) {
			Player p = Bukkit.getPlayer(id);
			if(p != null) {
				p.getWorld().spawn(p.getLocation(), Firework.class);
			}
		}
	}
}
