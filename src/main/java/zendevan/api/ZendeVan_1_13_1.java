/*
 * Implements the ZendeVan operations for v1_13_R2 servers: titles, teams, items and particles go
 * through Bukkit, and only the action bar still builds a packet for the player's connection. Each
 * built potion gets a random colour from MysteryPotions and is appended to its shared potion list.
 */
package zendevan.api;

import com.google.common.collect.Lists;

import java.util.concurrent.ThreadLocalRandom;

import allenor.handlers.MysteryPotions;

import net.minecraft.server.v1_13_R2.ChatMessageType;
import net.minecraft.server.v1_13_R2.IChatBaseComponent;
import net.minecraft.server.v1_13_R2.PacketPlayOutChat;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import util.Utils;

public class ZendeVan_1_13_1 implements ZendeVan {

	@Override
	public void sendTitle(Player p, String title, String subtitle, int fadein,int stayin,int fadeout) {
		// Both strings pass through Utils.chat before the Bukkit call; the timings are in ticks.
		p.sendTitle(Utils.chat(title), Utils.chat(subtitle), fadein, stayin, fadeout);
	}

	@Override
	public void sendActionBar(Player p, String message) {
		IChatBaseComponent chat = IChatBaseComponent.ChatSerializer.a( "{\"text\": \"" +  message + "\"}"); 
		// GAME_INFO puts the component in the action-bar slot instead of chat, and the message is
		// spliced as is into the JSON text.
		PacketPlayOutChat packet = new PacketPlayOutChat(chat, ChatMessageType.GAME_INFO); 
		((CraftPlayer)p).getHandle().playerConnection.sendPacket(packet);
	}

	@Override
	public Team getTeam(Player p,Scoreboard board) {
		Team team = board.getTeam("PLAYERS_IN_GAME");

		// Both options and friendly fire are set only on creation; the player joins by name in
		// either branch.
		if(team==null) {
			team = board.registerNewTeam("PLAYERS_IN_GAME");
			team.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.NEVER);
			team.setOption(Team.Option.DEATH_MESSAGE_VISIBILITY, Team.OptionStatus.NEVER);
			team.setAllowFriendlyFire(true);
			team.addEntry(p.getName());
		}else {
			team.addEntry(p.getName());
		}
		return team;
	}

	//Edit this to add custom potions
	@Override
	public void createNewMysteryPotion(PotionEffectType type, String name, int duration, int amplifier) {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addCustomEffect(new PotionEffect(type, duration, amplifier), true);
		meta.setDisplayName(Utils.chat(name));
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		// nextInt(0, size) picks an index from 0 to size - 1, e.g. 0 to 4 for five colours, and
		// throws IllegalArgumentException when the colour list is empty.
		meta.setColor(MysteryPotions.getMysteryColors().get(ThreadLocalRandom.current().nextInt(0, MysteryPotions.getMysteryColors().size())));
		meta.setLore(Lists.newArrayList());//Add the description or anything else you want here
		potion.setItemMeta(meta);
		// Each call appends a new entry, even for identical arguments.
		MysteryPotions.getMysteryPotions().add(potion);
	}

	@Override
	public ItemStack getItemInMainHand(Player p) {
		return p.getInventory().getItemInMainHand();
	}

	@Override
	public void spawnParticle(Block block) {
		// Offsets are the block coordinates over 255, e.g. a y of 64 gives about 0.25.
		block.getWorld().spawnParticle(Particle.SPELL_MOB, block.getLocation().add(0,1,0), 200, block.getLocation().getX()/255, block.getLocation().getY()/255, block.getLocation().getZ()/255, 1);
	}

	@Override
	public String getInventoryTitle(InventoryClickEvent inventoryevent) {
		return inventoryevent.getInventory().getTitle();
	}
}
