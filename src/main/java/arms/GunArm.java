package arms;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import zendevan.api.ZendeVan;

import allenor.managers.Arena;
import allenor.managers.GameManager;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import util.Utils;

/**
 * The assistant's gun: a right click with the gun (GOLD_BARDING) spends one bullet (the named
 * ghast tear) and launches a fireball. BowArm applies the cooldown and DamagesHandler the hit.
 */
public class GunArm implements Listener {

	private ZendeVan api = AlleNor.getAPI();
	private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();

	@EventHandler
	public void onShoot(PlayerInteractEvent e) {
		// Left clicks and physical actions do nothing.
		if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		Player p = e.getPlayer();
		ItemStack hand = api.getItemInMainHand(p);
		if (hand == null || hand.getType() != Material.GOLD_BARDING) {
			return;
		}
		GameManager gm = AlleNor.getGameManager();
		if (!gm.isInArena(p)) {
			return;
		}
		Arena arena = gm.getArenaByPlayer(p);
		// Only the arena's assistant can fire; anyone else holding the item gets nothing.
		if (!arena.isAssistant(p.getUniqueId())) {
			return;
		}
		ItemStack bullet = getBullet(p);
		// Without a bullet nothing is shot.
		if (bullet == null) {
			return;
		}
		Fireball ball = p.launchProjectile(Fireball.class);
		// BowArm cancels a launch during the cooldown, which removes the fireball; the bullet is
		// spent only when the shot leaves.
		if (ball.isValid()) {
			ItemStack one = bullet.clone();
			// removeItem takes matching items up to the amount given, so a copy set to 1 spends
			// exactly one bullet from the stacks.
			one.setAmount(1);
			p.getInventory().removeItem(one);
		}
	}

	/**
	 * The first ghast tear named with the BulletTitle message, or null.
	 */
	private ItemStack getBullet(Player p) {
		// Coloured with Utils.chat so it compares with the display name, which must match exactly,
		// colours included.
		String title = Utils.chat(mess.getString("BulletTitle"));
		for (ItemStack it : p.getInventory().getContents()) {
			if (it != null && it.getType() == Material.GHAST_TEAR && it.hasItemMeta()) {
				ItemMeta meta = it.getItemMeta();
				if (title.equals(meta.getDisplayName())) {
					return it;
				}
			}
		}
		return null;
	}
}
