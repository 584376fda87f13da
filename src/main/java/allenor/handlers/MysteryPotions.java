/*
 * Sells a random potion for gold ingots at each arena's potion block, and loads the potion
 * definitions from the mystery-potions file. loadMysteryPotions clears the two shared static
 * lists, refills the color list, and passes each valid entry of the potions section to the API's
 * createNewMysteryPotion. onGet draws a random element of the static potions list and drops it
 * below the arena's potion block. Because the lists are static, every instance of this class and
 * every caller of the getters shares them.
 */
package allenor.handlers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import zendevan.api.ZendeVan;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import allenor.managers.Arena;
import allenor.managers.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.yaml.snakeyaml.error.YAMLException;

public class MysteryPotions implements Listener{

	/**
	 * Shared by every instance. The getter returns this live list, so changes made through it
	 * affect the purchases.
	 */
	public static List<ItemStack> potions = new ArrayList<ItemStack>();
	/**
	 * Filled with 16 fixed colors on each load.
	 */
	public static List<Color> colors = new ArrayList<Color>();
	private ZendeVan api = AlleNor.getAPI();
	private FileConfiguration cg = AlleNor.getInstance().getConfig();
	private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();
	
	@EventHandler
	public void onGet(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		NumberFormat nf = NumberFormat.getInstance();
		GameManager gm = new GameManager();
		Arena aren = gm.getArenaByPlayer(p);
		
		// Both left and right clicks on a block count; clicks in the air never reach the block
		// checks.
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
			// Material.valueOf throws when the configured name is not a Material constant.
			if(b.getType() != null && b.getType().equals(Material.valueOf(cg.getString("AccessMaterialToMysteriousPotions")))) {
				if(gm.isInArena(p)) {
					Location loc = aren.getMysterypotions();
					Block block = loc.getBlock();
					Location loc1 = b.getLocation();
					Block bl1 = loc1.getBlock();
					// Only the arena's configured potion block sells potions
					if(bl1.equals(block)) {
						if(loc1 != null && loc != null) {
							if(bl1 != null && block != null) {
								// Stacks are scanned in inventory order, and the first single
								// stack holding at least the price pays. Gold split across stacks
								// does not add up: with a price of 10 and two stacks of 6, the
								// player gets the refusal message.
								for(ItemStack i1 : p.getInventory().getContents()) {
									if(i1 != null) {
										if(i1.getType() == Material.GOLD_INGOT && i1.getAmount() >= cg.getInt("GoldNeededToGetAMysteryPotion")) {
											p.getInventory().removeItem(new ItemStack(Material.GOLD_INGOT, cg.getInt("GoldNeededToGetAMysteryPotion")));
											p.playSound(p.getLocation(), Sound.valueOf(cg.getString("SoundWhenBuyingAnMysteryPotion")), 4, 4);
											api.spawnParticle(block);
											// The potion is dropped at the block directly below
											// the potion block.
											Block target = block.getRelative(BlockFace.DOWN);
											// nextInt(0, size) throws when the list is empty, so a
											// purchase needs at least one loaded potion.
											Item item = b.getLocation().getWorld().dropItem(target.getLocation(), potions.get(ThreadLocalRandom.current().nextInt(0, potions.size())));
											item.setCustomNameVisible(true);
											// Shows the potion's display name floating above the
											// dropped item.
											item.setCustomName(util.Utils.chat(item.getItemStack().getItemMeta().getDisplayName()));
											// [PREFIX] is replaced with the prefix of the player's
											// arena.
											p.sendMessage(util.Utils.chat(mess.getString("YouHaveBoughtAMysteriousPotion").replace("[PREFIX]", aren.getPrefix())));
											return;
										}
									}
								}
								// Reached only when no stack paid for a potion.
								p.sendMessage(util.Utils.chat(mess.getString("DontHaveMoney").replace("%amount%", nf.format(cg.getInt("GoldNeededToGetAMysteryPotion")))));
							}
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Clearing both lists first makes repeated calls safe from duplicates. When the file is
	 * missing, nothing is loaded and potions stays empty.
	 */
	public void loadMysteryPotions() {
		potions.clear();
		colors.clear();
		
		colors.add(Color.AQUA);
		colors.add(Color.BLACK);
		colors.add(Color.BLUE);
		colors.add(Color.FUCHSIA);
		colors.add(Color.GRAY);
		colors.add(Color.GREEN);
		colors.add(Color.LIME);
		colors.add(Color.MAROON);
		colors.add(Color.OLIVE);
		colors.add(Color.ORANGE);
		colors.add(Color.PURPLE);
		colors.add(Color.RED);
		colors.add(Color.SILVER);
		colors.add(Color.TEAL);
		colors.add(Color.WHITE);
		colors.add(Color.YELLOW);
		
		if(AlleNorConfigManager.getInstance().getMisteryPotionsFile().exists()) {
			try {
				FileConfiguration base = AlleNorConfigManager.getInstance().getMisteryPotions();
				
				if(base.getConfigurationSection("potions") != null) {
					// Only the direct child keys are read. Each entry is checked for name, then
					// effect, then time, then amplifier, and the first failing check logs to the
					// console and skips that entry.
					for(String key : base.getConfigurationSection("potions").getKeys(false)) {
						String name = base.getString("potions." + key + ".name");
						// getByName expects the upper-case effect name, so the config value is
						// upper-cased before lookup; a missing one reads as "", which names no effect.
						PotionEffectType effect = PotionEffectType.getByName(base.getString("potions." + key + ".effect", "").toUpperCase());
						// A missing time reads as 0 and is rejected; a missing amplifier reads as
						// 0 and is accepted.
						int time = base.getInt("potions."+key+".time");
						int amplifier = base.getInt("potions."+key+".amplifier");
						
						if(name == null) {
							Bukkit.getConsoleSender().sendMessage(util.Utils.chat("&cName Could not be null " + key));
							continue;
						}
					
						if(effect == null) {
							Bukkit.getConsoleSender().sendMessage(util.Utils.chat("&cEffect Type Could not be null ") + name);
							continue;
						
						}else if(time <= 0) {
							Bukkit.getConsoleSender().sendMessage(util.Utils.chat("&cTime Could not be less than 0 ") + name);
							continue;
						
						}else if(amplifier <0) {
							Bukkit.getConsoleSender().sendMessage(util.Utils.chat("&cAmplifier Could not be less than 0"));
							continue;
						
						}
						api.createNewMysteryPotion(effect, name, time, amplifier);
						Bukkit.getConsoleSender().sendMessage(util.Utils.chat("&dPotion Loaded Succefully by name " + name));
					}
				}else {
					Bukkit.getConsoleSender().sendMessage(util.Utils.chat("&dPotions could not be Null"));
				}
			} catch (YAMLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the shared list itself, not a copy.
	 */
	public static List<ItemStack> getMysteryPotions(){
		return potions;
	}
	
	public static List<Color> getMysteryColors(){
		return colors;
	}
	
}
