/*
 * Implements the ZendeVan operations for v1_10_R1 servers, sending titles and action-bar text as
 * raw packets on the player's connection and using Bukkit for teams, potions, particles and
 * inventories. Built potions are appended to the shared MysteryPotions list, and the class keeps
 * no fields of its own.
 */
package zendevan.api;

import com.google.common.collect.Lists;

import allenor.handlers.MysteryPotions;

import net.minecraft.server.v1_10_R1.IChatBaseComponent;
import net.minecraft.server.v1_10_R1.PacketPlayOutChat;
import net.minecraft.server.v1_10_R1.PacketPlayOutTitle;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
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

@SuppressWarnings("deprecation")
public class ZendeVan_1_10 implements ZendeVan{
	@Override
	public void sendTitle(Player p, String title, String subtitle, int fadein,int stayin,int fadeout) {

		// The text is spliced as is into a JSON object, then title and subtitle go out as two
		// packets with the same timings in ticks, e.g. 10, 70, 20 is half a second in, 3.5 seconds
		// shown, one second out.
		IChatBaseComponent base1 = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" +  title + "\"}");
		IChatBaseComponent base2 = IChatBaseComponent.ChatSerializer.a( "{\"text\": \"" +  subtitle + "\"}"); 

		PacketPlayOutTitle titletosend = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, base1, fadein, stayin, fadeout);
		PacketPlayOutTitle subtitletosend = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, base2, fadein, stayin, fadeout);

		((CraftPlayer)p).getHandle().playerConnection.sendPacket(titletosend);
		((CraftPlayer)p).getHandle().playerConnection.sendPacket(subtitletosend);
	}

	@Override
	public void sendActionBar(Player p, String message) {

		IChatBaseComponent base = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" +  message + "\"}");

		// The byte 2 places the component in the action-bar slot above the hotbar rather than in
		// chat.
		PacketPlayOutChat chat = new PacketPlayOutChat(base, (byte)2);

		((CraftPlayer)p).getHandle().playerConnection.sendPacket(chat);
	}

	@Override
	public Team getTeam(Player p,Scoreboard board) {
		Team team = board.getTeam("PLAYERS_IN_GAME");

		// Options are set only when the team is created; an existing team keeps its own settings,
		// and the player is added in either branch.
		if(team==null) {
			team = board.registerNewTeam("PLAYERS_IN_GAME");
			team.setNameTagVisibility(NameTagVisibility.NEVER);
			team.setAllowFriendlyFire(true);
			team.addPlayer(p);
		}else {
			team.addPlayer(p);
		}
		return team;
	}

	@Override
	public void createNewMysteryPotion(PotionEffectType type, String name, int duration, int amplifier) {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		// Passing true replaces any effect of the same type already on the meta; duration is
		// counted in ticks.
		meta.addCustomEffect(new PotionEffect(type, duration, amplifier), true);
		meta.setDisplayName(Utils.chat(name));
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		meta.setLore(Lists.newArrayList());
		potion.setItemMeta(meta);
		MysteryPotions.getMysteryPotions().add(potion);
	}

	@Override
	public ItemStack getItemInMainHand(Player p) {
		return p.getItemInHand();
	}

	@Override
	public void spawnParticle(Block block) {
		// The offsets are the block's coordinates divided by 255, so a block at (100, 64, -30)
		// gives about 0.39, 0.25 and -0.12.
		block.getWorld().spawnParticle(Particle.SPELL_MOB, block.getLocation().add(0,1,0), 200, block.getLocation().getX()/255, block.getLocation().getY()/255, block.getLocation().getZ()/255, 1);
	}

	@Override
	public String getInventoryTitle(InventoryClickEvent inventoryevent) {
		return inventoryevent.getInventory().getTitle();
	}

}
