/*
 * Implements the ZendeVan adapter for a server on the v1_14_R1 packages. Titles go through the
 * Bukkit API with Utils.chat applied, and action bars are sent as raw NMS chat packets on the
 * player's connection. The other calls map to their 1.14 Bukkit forms. The potion method reads the
 * colour list from MysteryPotions and appends to its potion list, so both must exist before it
 * runs.
 */
package zendevan.api;

import com.google.common.collect.Lists;

import java.util.concurrent.ThreadLocalRandom;

import allenor.handlers.MysteryPotions;

import net.minecraft.server.v1_14_R1.ChatMessageType;
import net.minecraft.server.v1_14_R1.IChatBaseComponent;
import net.minecraft.server.v1_14_R1.PacketPlayOutChat;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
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

public class EpicMurderMystey_1_14 implements ZendeVan {

	@Override
	public void sendTitle(Player p, String title , String subtitle, int fadein, int stayin, int fadeout) {
	  p.sendTitle(Utils.chat(title), Utils.chat(subtitle), fadein, stayin, fadeout);
  }

  @Override
	public void sendActionBar(Player p, String message) {
		// The message is placed as given into the text field of a JSON object and parsed into a
		// chat component. GAME_INFO shows it above the hotbar, not in the chat window.
		IChatBaseComponent chat = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + message + "\"}");
		PacketPlayOutChat packet = new PacketPlayOutChat(chat, ChatMessageType.GAME_INFO);
	    ((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
	}

	@Override
	public Team getTeam(Player p, Scoreboard board) {
		Team team = board.getTeam("PLAYERS_IN_GAME");
		// The options are set only when the team is first registered. Later calls just add the
		// player's name, so every player on this scoreboard ends up in the same team.
		if(team == null) {
			team = board.registerNewTeam("PLAYERS_IN_GAME");
			team.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.NEVER);
			team.setOption(Team.Option.DEATH_MESSAGE_VISIBILITY, Team.OptionStatus.NEVER);
			team.setAllowFriendlyFire(true);
			team.addEntry(p.getName());
		} else {
			team.addEntry(p.getName());
		}
		return team;
	}

	@Override
	public void createNewMysteryPotion(PotionEffectType type, String name, int duration, int amplifier) {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addCustomEffect(new PotionEffect(type, duration,  amplifier), true);
		meta.setDisplayName(Utils.chat(name));
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		// nextInt(0, size) yields an index from 0 to size-1, e.g. 0..3 for four colours. With an
		// empty colour list the bound is not above the origin and nextInt throws
		// IllegalArgumentException.
		meta.setColor(MysteryPotions.getMysteryColors().get(ThreadLocalRandom.current().nextInt(0, MysteryPotions.getMysteryColors().size())));
		meta.setLore(Lists.newArrayList());
		potion.setItemMeta(meta);
		MysteryPotions.getMysteryPotions().add(potion);
	}

	@Override
	public ItemStack getItemInMainHand(Player p) {
		return p.getInventory().getItemInMainHand();
	}

	@Override
	public void spawnParticle(Block block) {
		// Particles appear one block above the block. Each offset is the matching block coordinate
		// divided by 255, so a block at x=51 gives an x offset of 0.2.
		block.getWorld().spawnParticle(Particle.SPELL_MOB, block.getLocation().add(0, 1, 0), 200, block.getLocation().getX() / 255, block.getLocation().getY() / 255,  block.getLocation().getZ() / 255, 1);
	}

	@Override
	public String getInventoryTitle(InventoryClickEvent inventoryevent) {
		return inventoryevent.getView().getTitle();
	}

}
