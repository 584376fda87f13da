/*
 * Handles clicks in two chest menus, plus the leave item used inside an arena. The two menus are
 * told apart by comparing the inventory title with color-translated titles from the messages file.
 * In the arena menu, clicking an item joins the arena named by the item's display name without
 * colors. In the shop menu, the clicked item's material picks one purchase: the player needs a
 * permission, then PlayerDataManager checks and takes the configured price and adds one pass or
 * multiplier. Interacting with the configured leave material while in an arena makes the player
 * leave it.
 */
package allenor.handlers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerDataManager;

import zendevan.api.ZendeVan;

import allenor.managers.Arena;
import allenor.managers.GameManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import util.Utils;

public class ClickManager implements Listener {

	private ZendeVan api = AlleNor.getAPI();
	/**
	 * Messages and config are captured when the listener is constructed, and titles and prices are
	 * then read from these objects on each click.
	 */
	private FileConfiguration mes = AlleNorConfigManager.getInstance().getMessages();
	private FileConfiguration cg = AlleNor.getInstance().getConfig();

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		// An inventory whose title matches neither configured title falls through untouched.
		if (api.getInventoryTitle(e).equals(Utils.chat(mes.getString("MenuArenasTitle")))) {
			// Clicks on empty slots or on air are cancelled and ignored.
			if (e.getCurrentItem() == null || e.getSlotType() == null || e.getCurrentItem().getType() == Material.AIR
					|| e.getInventory() == null) {
				e.setCancelled(true);
				return;
			}
			// An item without meta has no display name to use, so the click is left uncancelled
			// and goes through as normal.
			if (!e.getCurrentItem().hasItemMeta()) {
				return;
			} else {
				// The click is cancelled before anything else, so the menu item is not moved
				// whatever happens next.
				e.setCancelled(true);
				// Shift clicks never join an arena or buy anything.
				if (e.isShiftClick()) {
					e.setCancelled(true);
					return;
				}
				GameManager mm = AlleNor.getGameManager();
				ItemStack s = e.getCurrentItem();
				if (s == null) {
					return;
				} else {
					String prefix = s.getItemMeta().getDisplayName();
					// Colors are stripped before the lookup, so an item shown as a green "Castle"
					// looks up the arena Castle.
					if (!mm.exists(ChatColor.stripColor(prefix))) {
						p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
						return;
					} else {
						Arena arena = mm.getArena(ChatColor.stripColor(prefix));
						// Joining is left entirely to Arena.add, and this handler makes no further
						// checks.
						arena.add(p);
					}
				}
			}
		} else if (api.getInventoryTitle(e).equals(Utils.chat(mes.getString("ShopTitleMenu")))) {
			if (e.getCurrentItem() == null || e.getSlotType() == null || e.getCurrentItem().getType() == Material.AIR
					|| e.getInventory() == null) {
				e.setCancelled(true);
				return;
			}
			if (!e.getCurrentItem().hasItemMeta()) {
				return;
			} else {
				e.setCancelled(true);
				if (e.isShiftClick()) {
					e.setCancelled(true);
					return;
				}
				ItemStack s = e.getCurrentItem();
				PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
				// Every price is read on each shop click. FileConfiguration.getInt returns 0 for a
				// missing key, so an absent price is 0.
				int ases = cg.getInt("PriceToBuyRoleMurderer");
				int detec = cg.getInt("PriceToBuyRoleDetective");
				int accomp = cg.getInt("PriceToBuyRoleAccomplice");
				int assist = cg.getInt("PriceToBuyRoleAssistant");
				int goldm1 = cg.getInt("PriceToBuyGoldMultiplierAxe");
				int goldm2 = cg.getInt("PriceToBuyGoldMultiplierSword");
				int fakeino = cg.getInt("PriceToBuyFakeInnocent");
				int arrows = cg.getInt("ArrowExtras");
				int balls = cg.getInt("SnowBalls");
				// Each material maps to one purchase: gold axe to multiplier one, gold sword to
				// multiplier two, iron axe to accomplice pass, iron sword to the murderer price
				// and an assassin pass, gold horse armor to assistant pass, arrow to extra arrows,
				// compass to fake detective pass, bow to detective pass, and snowball to
				// snowballs. A failed branch does not return, but the item has one material, so no
				// later branch can match.
				if(s != null && s.getType() == Material.GOLD_AXE) {
					if(p.hasPermission("mm.user.shop.buy.gm1")) {
					String itemname = s.getItemMeta().getDisplayName();
					// Money is checked before it is taken, so a player short of funds keeps their
					// balance and gets InsufficientFunds.
					if (pm.checkMoney(goldm1)) {
						pm.takeMoney(goldm1);
						// Each purchase adds a count of 1, and this branch, unlike the others,
						// plays no sound.
						pm.addGoldMultiplierOne(1);
						p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
						return;
					} else {
						p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
					}
					} else {
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				if (s != null && s.getType() == Material.GOLD_SWORD) {
					if(p.hasPermission("mm.user.shop.buy.gm2")) {
					String itemname = s.getItemMeta().getDisplayName();
					if (pm.checkMoney(goldm2)) {
						pm.takeMoney(goldm2);
						pm.addGoldMultiplierTwo(1);
						p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
						// Sound.valueOf throws if SoundWhenBuyingAnObject is not a Sound constant
						// name. By then the price is already taken, the multiplier added and the
						// message sent.
						p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnObject")), 1, 1);
						return;
					} else {
						p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
					}
					} else {
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				if (s != null && s.getType() == Material.IRON_AXE) {
					if(p.hasPermission("mm.user.shop.buy.accomplicepass")) {
					String itemname = s.getItemMeta().getDisplayName();
					if (pm.checkMoney(accomp)) {
						pm.takeMoney(accomp);
						pm.addAccomplicePass(1);
						p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
						p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnObject")), 1, 1);
						return;
					} else {
						p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
					}
					} else {
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				if (s != null && s.getType() == Material.IRON_SWORD) {
					if(p.hasPermission("mm.user.shop.buy.murdererpass")) {
					String itemname = s.getItemMeta().getDisplayName();
					if (pm.checkMoney(ases)) {
						pm.takeMoney(ases);
						pm.addAssasinPass(1);
						p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
						p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnObject")), 1, 1);
						return;
					} else {
						p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
					}
					} else {
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				if (s != null && s.getType() == Material.GOLD_BARDING) {
					if(p.hasPermission("mm.user.shop.buy.assistantpass")) {
					String itemname = s.getItemMeta().getDisplayName();
					if (pm.checkMoney(assist)) {
						pm.takeMoney(assist);
						pm.addAssistantPass(1);
						p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
						p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnObject")), 1, 1);
						return;
					} else {
						p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
					}
					} else {
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				if (s != null && s.getType() == Material.ARROW) {
					if(p.hasPermission("mm.user.shop.buy.arrowextra")) {
					String itemname = s.getItemMeta().getDisplayName();
					if (pm.checkMoney(arrows)) {
						pm.takeMoney(arrows);
						// The ArrowExtras value read above is the price charged, not an amount of
						// arrows; SnowBalls works the same way.
						pm.addArrowExtra(1);
						p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
						p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnObject")), 1, 1);

						return;
					} else {
						p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
					}
					} else {
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				if (s != null && s.getType() == Material.COMPASS) {
					// This uses the fake innocent price and adds a fake-detective pass.
					if(p.hasPermission("mm.user.shop.buy.fakedetective")) {
					String itemname = s.getItemMeta().getDisplayName();
					if (pm.checkMoney(fakeino)) {
						pm.takeMoney(fakeino);
						pm.addFakeDetectivePass(1);
						p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
						p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnObject")), 1, 1);
						return;
					} else {
						p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
					}
					} else {
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				if (s != null && s.getType() == Material.BOW) {
					if(p.hasPermission("mm.user.shop.buy.detectivepass")) {
					String itemname = s.getItemMeta().getDisplayName();
					if (pm.checkMoney(detec)) {
						pm.takeMoney(detec);
						pm.addDetectivePass(1);
						p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
						p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnObject")), 1, 1);
						return;
					} else {
						p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
					}
					} else {
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				if (s != null && s.getType() == Material.SNOW_BALL) {
					if(p.hasPermission("mm.user.shop.buy.snowballs")) {
					String itemname = s.getItemMeta().getDisplayName();
					if (pm.checkMoney(balls)) {
						pm.takeMoney(balls);
						pm.addSnowBall(1);
						p.sendMessage(Utils.chat(mes.getString("ProperlyPurchased").replace("%item%", itemname)));
						p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnObject")), 1, 1);
						return;
					} else {
						p.sendMessage(Utils.chat(mes.getString("InsufficientFunds")));
					}
					} else {
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
			
			}
		}
	}

	/**
	 * Any click with the configured leave material in the main hand makes an arena player leave,
	 * and the event itself is not cancelled.
	 */
	@EventHandler
	public void onLeaver(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		FileConfiguration cg = AlleNor.getInstance().getConfig();
		ItemStack s = api.getItemInMainHand(p);
		GameManager gm = AlleNor.getGameManager();

		if (gm.isInArena(p)) {
			// The four actions cover left and right clicks on air and on blocks, so physical
			// actions such as stepping on a pressure plate are excluded.
			if (e.getAction().equals(Action.LEFT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_AIR)
					|| e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
				// Material.valueOf throws IllegalArgumentException if MaterialOfTheLeaveItemLobby
				// names no Material constant, so the config must hold an exact constant name.
				if (s.getType() != null
						&& s.getType().equals(Material.valueOf(cg.getString("MaterialOfTheLeaveItemLobby")))) {
					Arena arena = gm.getArenaByPlayer(p);
					// Leaving is delegated to Arena.leave for the arena that currently holds the
					// player.
					arena.leave(p);
				}
			}

		}

	}

}
