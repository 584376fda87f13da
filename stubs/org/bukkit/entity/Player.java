// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A player as an offline-mode server knows it. What its client would see is recorded (messages,
 * titles, subtitles, action bars, sounds, plug-in messages); the host actions below fire the event a
 * server fires and then do what the server does unless the event was cancelled.
 */
public class Player extends HumanEntity implements CommandSender, ProjectileSource, OfflinePlayer {
	/** Spigot's extra player API. */
	public static class Spigot {
		private final Player player;

		public Spigot(Player player) {
			this.player = player;
		}

		/** A dead player: PlayerRespawnEvent at world "world"'s spawn, then alive there with full health. */
		public void respawn() {
			player.respawn();
		}
	}

	private final String name;
	private final Spigot spigot = new Spigot(this);
	private final List<String> messages = new ArrayList<String>();
	private final List<String> titles = new ArrayList<String>();
	private final List<String> subtitles = new ArrayList<String>();
	private final List<String> actionBars = new ArrayList<String>();
	private final List<Sound> sounds = new ArrayList<Sound>();
	private final Map<String, List<byte[]>> pluginMessages = new HashMap<String, List<byte[]>>();
	private final Set<String> permissions = new HashSet<String>();
	private boolean op;
	private Location compassTarget;
	private Scoreboard scoreboard;

	public Player(String name) {
		this.name = name;
		this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public String getName() {
		return name;
	}

	public Spigot spigot() {
		return spigot;
	}

	// ---- what the client receives

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		echo(message);
	}

	/** Title and subtitle as sent (a null one is not shown). */
	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		// Fade times are ignored here.
		if (title != null) {
			receiveTitle(title);
		}
		if (subtitle != null) {
			receiveSubtitle(subtitle);
		}
	}

	public void receiveTitle(String title) {
		titles.add(title);
		echo(title);
	}

	public void receiveSubtitle(String subtitle) {
		subtitles.add(subtitle);
		echo(subtitle);
	}

	public void receiveActionBar(String text) {
		actionBars.add(text);
		echo(text);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Only the sound is kept; location, volume and pitch are ignored.
		sounds.add(sound);
	}

	/** Fails, as on a server, when the plug-in has not registered the outgoing channel. */
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		// Without a server the channel goes unchecked, unlike Bukkit, which always checks.
		if (Bukkit.getServer() != null && !Bukkit.getServer().getMessenger().isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Plugin " + source.getName() + " tried to send on unregistered channel " + channel);
		}
		getPluginMessages(channel).add(message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public List<String> getTitles() {
		return titles;
	}

	public List<String> getSubtitles() {
		return subtitles;
	}

	public List<String> getActionBars() {
		return actionBars;
	}

	public List<Sound> getSounds() {
		return sounds;
	}

	public List<byte[]> getPluginMessages(String channel) {
		List<byte[]> list = pluginMessages.get(channel);
		if (list == null) {
			list = new ArrayList<byte[]>();
			pluginMessages.put(channel, list);
		}
		return list;
	}

	private void echo(String text) {
		if (text != null && !text.isEmpty() && Bukkit.getServer() != null && Bukkit.getServer().isEcho()) {
			System.out.println("[" + name + "] " + ChatColor.stripColor(text));
		}
	}

	// ---- permissions

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Host grant of a permission node. */
	public void addPermission(String node) {
		permissions.add(node.toLowerCase(Locale.ENGLISH));
	}

	/** An op has every node; others only the nodes granted to them. Node names ignore case, as on a server. */
	public boolean hasPermission(String node) {
		return op || permissions.contains(node.toLowerCase(Locale.ENGLISH));
	}

	// ---- state

	public void setFoodLevel(int foodLevel) {
	}

	/**
	 * Ignored here, as is setFoodLevel, unlike Bukkit.
	 */
	public void setPlayerListName(String name) {
	}

	public Location getCompassTarget() {
		return compassTarget;
	}

	public void setCompassTarget(Location target) {
		compassTarget = target;
	}

	/** The player's scoreboard (the server's main one until another is set). */
	public Scoreboard getScoreboard() {
		// Without a server this stays null; Bukkit always gives a scoreboard.
		if (scoreboard == null && Bukkit.getServer() != null) {
			scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
		}
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	@Override
	protected List<ItemStack> takeDrops() {
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (ItemStack s : getInventory().getContents()) {
			if (s != null) {
				drops.add(s);
			}
		}
		getInventory().clear();
		return drops;
	}

	void respawn() {
		if (!isDead()) {
			return;
		}
		World main = Bukkit.getServer() == null ? null : Bukkit.getWorld("world");
		// A bed spawn is not considered here, unlike on a server.
		Location spawn = main != null ? main.getSpawnLocation() : getWorld().getSpawnLocation();
		PlayerRespawnEvent e = fire(new PlayerRespawnEvent(this, spawn));
		setDead(false);
		setHealth(getMaxHealth());
		teleport(e.getRespawnLocation());
	}

	// ---- host actions

	/** Melee hit: this player becomes the target's killer, then the damage event and the damage. */
	public EntityDamageByEntityEvent attack(Entity target) {
		if (target instanceof LivingEntity) {
			((LivingEntity) target).setKiller(this);
		}
		// Damage is always 1.0 here, whatever is held.
		EntityDamageByEntityEvent e = fire(new EntityDamageByEntityEvent(this, target, 1.0));
		if (!e.isCancelled() && target instanceof LivingEntity && !((LivingEntity) target).isDead()) {
			((LivingEntity) target).damage(e.getDamage());
		}
		return e;
	}

	/** A click on the block (null in the air). */
	public PlayerInteractEvent interact(Action action, Block clicked) {
		return fire(new PlayerInteractEvent(this, action, clicked));
	}

	/**
	 * A click on a raw slot of the open view (the player's own inventory when none is open):
	 * below the top size the top inventory, then the player's 27 main slots and the hotbar.
	 */
	public InventoryClickEvent click(int rawSlot, boolean shift) {
		InventoryView view = getOpenInventory();
		if (view == null) {
			view = new InventoryView(new Inventory(5, "container.crafting"), getInventory(), this);
		}
		// The slot type is always CONTAINER and no item moves even when not cancelled, unlike a
		// server.
		return fire(new InventoryClickEvent(view, InventoryType.SlotType.CONTAINER, rawSlot, shift));
	}

	/**
	 * Picks the item up: EntityPickupItemEvent from 1.11, PlayerPickupItemEvent before; then the
	 * stack lands in the inventory and the item is removed (what does not fit stays on the ground).
	 */
	public Event pickup(Item item) {
		Event e;
		if (pickupEventIsEntity()) {
			e = fire(new EntityPickupItemEvent(this, item));
		} else {
			e = fire(new PlayerPickupItemEvent(this, item));
		}
		if (item.isValid()) {
			Map<Integer, ItemStack> left = getInventory().addItem(item.getItemStack().clone());
			if (left.isEmpty()) {
				item.remove();
			} else {
				item.setItemStack(left.get(0));
			}
		}
		return e;
	}

	private static boolean pickupEventIsEntity() {
		if (Bukkit.getServer() == null) {
			return true;
		}
		String[] v = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
		int major = Integer.parseInt(v[0]);
		int minor = v.length > 1 ? Integer.parseInt(v[1]) : 0;
		return major > 1 || minor >= 11;
	}

	public PlayerItemHeldEvent changeHeldSlot(int slot) {
		PlayerItemHeldEvent e = fire(new PlayerItemHeldEvent(this, slot));
		getInventory().setHeldItemSlot(slot);
		return e;
	}

	/**
	 * Eats or drinks the held item (null when the hand is empty). The event's item is what gets
	 * consumed: a potion leaves a glass bottle, anything else loses one.
	 */
	public PlayerItemConsumeEvent consume() {
		ItemStack hand = getInventory().getItem(getInventory().getHeldItemSlot());
		if (hand == null) {
			return null;
		}
		PlayerItemConsumeEvent e = fire(new PlayerItemConsumeEvent(this, hand.clone()));
		ItemStack used = e.getItem();
		ItemStack rest = null;
		if (used.getType() == Material.POTION) {
			rest = new ItemStack(Material.GLASS_BOTTLE);
		} else if (used.getType() != Material.AIR && used.getAmount() > 1) {
			rest = used.clone();
			rest.setAmount(used.getAmount() - 1);
		}
		getInventory().setItemInMainHand(rest);
		return e;
	}

	/** Throws the stack of the slot to the ground (null when the slot is empty). */
	public PlayerDropItemEvent drop(int slot) {
		PlayerInventory inv = getInventory();
		ItemStack stack = inv.getItem(slot);
		if (stack == null) {
			return null;
		}
		inv.setItem(slot, null);
		Item dropped = getWorld().dropItem(getLocation(), stack);
		PlayerDropItemEvent e = fire(new PlayerDropItemEvent(this));
		if (e.isCancelled()) {
			dropped.remove();
			inv.setItem(slot, stack);
		}
		return e;
	}

	public BlockBreakEvent breakBlock(Block block) {
		BlockBreakEvent e = fire(new BlockBreakEvent(block, this));
		if (!e.isCancelled()) {
			// Nothing drops here, unlike a server breaking a block.
			block.setType(Material.AIR);
		}
		return e;
	}

	/** The block is placed, then BlockPlaceEvent; cancelled, the old type comes back. */
	public BlockPlaceEvent placeBlock(Block block, Material type) {
		Material old = block.getType();
		// The hand stack is not used up here, unlike a server.
		block.setType(type);
		BlockPlaceEvent e = fire(new BlockPlaceEvent(block, this));
		if (e.isCancelled()) {
			block.setType(old);
		}
		return e;
	}

	/** Writes up to four lines on a sign block: SignChangeEvent, then the event's lines are set. */
	public SignChangeEvent writeSign(Block block, String... lines) {
		String[] four = { "", "", "", "" };
		for (int i = 0; i < lines.length && i < 4; i++) {
			four[i] = lines[i] == null ? "" : lines[i];
		}
		SignChangeEvent e = fire(new SignChangeEvent(block, this, four));
		if (!e.isCancelled() && block.getState() instanceof Sign) {
			Sign sign = (Sign) block.getState();
			for (int i = 0; i < 4; i++) {
				sign.setLine(i, e.getLine(i));
			}
			sign.update();
		}
		return e;
	}

	public PlayerArmorStandManipulateEvent manipulate(ArmorStand stand) {
		// Only the event; no items change hands, unlike a server.
		return fire(new PlayerArmorStandManipulateEvent(this));
	}

	/** Shoots from the eyes along the look direction; ProjectileLaunchEvent (cancelled: removed). */
	public <T extends Projectile> T launchProjectile(Class<? extends T> type) {
		Location eye = getLocation().add(0, 1.62, 0);
		T p = getWorld().spawn(eye, type);
		p.setShooter(this);
		ProjectileLaunchEvent e = fire(new ProjectileLaunchEvent(p));
		if (e.isCancelled()) {
			p.remove();
		}
		return p;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Player && ((Player) o).getUniqueId().equals(getUniqueId());
	}

	@Override
	public int hashCode() {
		return getUniqueId().hashCode();
	}

	@Override
	public String toString() {
		return "Player{" + name + "}";
	}
}
