/*
 * Implements the ZendeVan adapter for a server on the v1_9_R1 packages. Title, subtitle and
 * action-bar strings are turned into JSON text components and sent as NMS packets on the player's
 * connection, and are not passed through Utils.chat. Scoreboard, potion, held-item, particle and
 * inventory-title calls use the older Bukkit forms shared with the 1.8 adapters. Each new potion
 * is appended to the shared MysteryPotions list.
 */
package zendevan.api;

import com.google.common.collect.Lists;

import allenor.handlers.MysteryPotions;

import net.minecraft.server.v1_9_R1.IChatBaseComponent;
import net.minecraft.server.v1_9_R1.PacketPlayOutChat;
import net.minecraft.server.v1_9_R1.PacketPlayOutTitle;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import util.Utils;

public class ZendeVan_1_9 implements ZendeVan {
	
	@Override
	public void sendTitle(Player p, String title, String subtitle, int fadein, int stayin, int fadeout) {
		IChatBaseComponent base1 = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + title + "\"}");
		IChatBaseComponent base2 = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + subtitle + "\"}");
		// Two packets are needed, TITLE then SUBTITLE. Each carries identical timing values in
		// ticks.
		PacketPlayOutTitle titletosend = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, base1, fadein, stayin, fadeout);
		PacketPlayOutTitle subtitletosend = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, base2, fadein, stayin, fadeout);
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(titletosend);
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(subtitletosend);
	}
	
	@Override
	public void sendActionBar(Player p, String message) {
		IChatBaseComponent base = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + message + "\"}");
		// Byte 2 selects the action-bar position in the chat packet.
		PacketPlayOutChat chat = new PacketPlayOutChat(base, (byte) 2);
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(chat);
	}

	@Override
	public Team getTeam(Player p, Scoreboard board) {
		Team team = board.getTeam("PLAYERS_IN_GAME");
		// Name-tag hiding and friendly fire are applied only when the team is created. The player
		// is added in both branches, so all callers share one team per scoreboard.
		if(team == null) {
			team = board.registerNewTeam("PLAYERS_IN_GAME");
			team.setNameTagVisibility(NameTagVisibility.NEVER);
			team.setAllowFriendlyFire(true);
			team.addPlayer(p);
		} else {
			team.addPlayer(p);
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
		// The lore is cleared to an empty list. Unlike the 1.14 adapter, no random colour is
		// chosen.
		meta.setLore(Lists.newArrayList());
		potion.setItemMeta(meta);
		MysteryPotions.getMysteryPotions().add(potion);
	}
	
	@Override
	public ItemStack getItemInMainHand(Player p) {
		// getItemInHand returns the main-hand item in this API.
		return p.getItemInHand();
	}

	@Override
	public void spawnParticle(Block block) {
		block.getWorld().playEffect(block.getLocation().add(0, 1, 0), Effect.COLOURED_DUST, 30);
	}

	@Override
	public String getInventoryTitle(InventoryClickEvent inventoryevent) {
		return inventoryevent.getInventory().getTitle();
	}

}
