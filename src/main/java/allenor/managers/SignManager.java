package allenor.managers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import allenor.managers.leaderboards.Leader;
import allenor.managers.leaderboards.Leaderboard;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.scheduler.BukkitRunnable;

import util.Utils;

/**
 * Join signs (kept in arenas.yml under signs.<n>), leader heads and leader holograms (both in
 * leaderheads.yml). The maps are static because onEnable makes one instance that loads and runs
 * them and registers another one as the listener.
 */
@SuppressWarnings("deprecation")
public class SignManager implements Listener {

	/** Number of hologram lines: the board's title and its top ten. */
	private static final int HOLOGRAM_LINES = 11;

	/**
	 * Join sign block to arena name. loadSing clears and refills it; onSignChange adds to it.
	 */
	private static HashMap<Block, String> signs = new HashMap<>();

	private static HashMap<Block, String> headBoards = new HashMap<>();

	/**
	 * Has the same keys as headBoards, because both are filled together. updateHeads unboxes the
	 * rank and relies on it being there.
	 */
	private static HashMap<Block, Integer> headRanks = new HashMap<>();

	/**
	 * Hologram id in leaderheads.yml to board name. Has the same keys as holograms.
	 */
	private static HashMap<String, String> hologramBoards = new HashMap<>();

	/**
	 * The stands of each hologram, title first. loadHolograms removes them before spawning new
	 * ones.
	 */
	private static HashMap<String, List<ArmorStand>> holograms = new HashMap<>();

	private FileConfiguration mes = AlleNorConfigManager.getInstance().getMessages();

	/**
	 * Join sign block to arena name.
	 */
	public static Map<Block, String> getSigns() {
		return signs;
	}

	/**
	 * An admin (mm.admin) writing [mm] on the first line and an arena's name on the second makes
	 * that arena's join sign.
	 */
	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		// Only the first line is matched, ignoring case; every other sign is left untouched.
		if (!e.getLine(0).equalsIgnoreCase("[mm]")) {
			return;
		}
		Player p = e.getPlayer();
		if (!p.hasPermission("mm.admin")) {
			p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
			e.setCancelled(true);
			return;
		}
		String name = e.getLine(1);
		GameManager gm = AlleNor.getGameManager();
		if (!gm.exists(name)) {
			p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
			e.setCancelled(true);
			return;
		}
		Block block = e.getBlock();
		AlleNorConfigManager cm = AlleNorConfigManager.getInstance();
		FileConfiguration base = cm.getArenas();
		// The first free index. With signs.0 and signs.1 stored, n is 2. With signs.0 and signs.2,
		// n is 1, so a gap is reused first.
		int n = 0;
		while (base.contains("signs." + n)) {
			n++;
		}
		base.set("signs." + n + ".world", block.getWorld().getName());
		base.set("signs." + n + ".x", block.getX());
		base.set("signs." + n + ".y", block.getY());
		base.set("signs." + n + ".z", block.getZ());
		base.set("signs." + n + ".arena", name);
		cm.saveArenas(base);
		signs.put(block, name);
		// The typed lines are replaced now rather than on the next updateSigns, up to a second
		// later.
		String[] lines = getSignLines(gm.getArena(name));
		for (int i = 0; i < lines.length; i++) {
			e.setLine(i, lines[i]);
		}
	}

	/**
	 * Reads the join signs of arenas.yml. Signs whose world is not loaded are skipped.
	 */
	public void loadSing() {
		// Cleared first, so signs removed from the file are dropped on reload.
		signs.clear();
		FileConfiguration base = AlleNorConfigManager.getInstance().getArenas();
		ConfigurationSection section = base.getConfigurationSection("signs");
		if (section == null) {
			return;
		}
		for (String key : section.getKeys(false)) {
			Block block = getBlock(base, "signs." + key);
			String arena = base.getString("signs." + key + ".arena");
			// Entries with no loaded world or no arena name are skipped but stay in the file.
			if (block != null && arena != null) {
				signs.put(block, arena);
			}
		}
	}

	/**
	 * Rewrites every join sign once a second. The leader heads and holograms follow once a minute,
	 * since ordering a board reads every stored player.
	 */
	public void runSigns() {
		new BukkitRunnable() {
			@Override
			public void run() {
				updateSigns();
			}
		}.runTaskTimer(AlleNor.getInstance(), 0L, 20L);
		new BukkitRunnable() {
			@Override
			public void run() {
				updateLeaders();
			}
		}.runTaskTimer(AlleNor.getInstance(), 1200L, 1200L);
	}

	/**
	 * Orders each board in use once, then rewrites the heads and holograms.
	 */
	public void updateLeaders() {
		// Shared by both updates, so a board shown by both heads and holograms is read and sorted
		// only once.
		HashMap<String, List<Leader>> boards = new HashMap<>();
		updateHeads(boards);
		updateHolograms(boards);
	}

	public void updateSigns() {
		GameManager gm = AlleNor.getGameManager();
		for (Map.Entry<Block, String> entry : signs.entrySet()) {
			Arena arena = gm.getArena(entry.getValue());
			BlockState state = entry.getKey().getState();
			// A sign whose arena is gone, or whose block is no longer a sign, stays in the map and
			// is skipped on every run.
			if (arena == null || !(state instanceof Sign)) {
				continue;
			}
			Sign sign = (Sign) state;
			String[] lines = getSignLines(arena);
			for (int i = 0; i < lines.length; i++) {
				sign.setLine(i, lines[i]);
			}
			// Without update the changed lines never reach the world.
			sign.update();
		}
	}

	/**
	 * Prefix, state and players/max.
	 */
	private String[] getSignLines(Arena arena) {
		// Four lines, the last left blank.
		return new String[] {
				Utils.chat(arena.getPrefix()),
				Utils.chat(mes.getString(arena.getState().name())),
				Utils.chat("&e" + arena.getPlayersInGame().size() + "&7/&e" + arena.getMaxPlayers()),
				"" };
	}

	/**
	 * Reads heads.<id>.{world,x,y,z,board,rank} of leaderheads.yml; the skull at each one shows the
	 * player at that rank (1 is the top) of that board.
	 */
	public void loadHeads() {
		headBoards.clear();
		headRanks.clear();
		FileConfiguration heads = AlleNorConfigManager.getInstance().getLeaderHeads();
		ConfigurationSection section = heads.getConfigurationSection("heads");
		if (section != null) {
			for (String key : section.getKeys(false)) {
				Block block = getBlock(heads, "heads." + key);
				String board = heads.getString("heads." + key + ".board");
				if (block != null && board != null) {
					headBoards.put(block, board);
					// A missing rank reads as 0, and such a head is never drawn.
					headRanks.put(block, heads.getInt("heads." + key + ".rank"));
				}
			}
		}
		// A fresh map, so this call orders every board its heads use.
		updateHeads(new HashMap<String, List<Leader>>());
	}

	/**
	 * boards keeps the boards already ordered in this update.
	 */
	private void updateHeads(Map<String, List<Leader>> boards) {
		for (Map.Entry<Block, String> entry : headBoards.entrySet()) {
			List<Leader> leaders = getBoard(boards, entry.getValue());
			// Ranks start at 1: rank 1 reads index 0.
			int rank = headRanks.get(entry.getKey());
			BlockState state = entry.getKey().getState();
			// An unknown board, a rank past the board's length or a block that is no longer a
			// skull leaves the head as it is.
			if (leaders == null || rank < 1 || rank > leaders.size() || !(state instanceof Skull)) {
				continue;
			}
			String name = Bukkit.getOfflinePlayer(leaders.get(rank - 1).getId()).getName();
			// A player this server has never seen has no name, so the skull keeps its old owner.
			if (name == null) {
				continue;
			}
			Skull skull = (Skull) state;
			skull.setOwner(name);
			skull.update();
		}
	}

	/**
	 * Reads holograms.<id>.{world,x,y,z,board} of leaderheads.yml and spawns, at each one, armour
	 * stand lines with the board's title and top ten, stacked as Arena.createHologram stacks its
	 * lines: from the location plus the line count down, 0.5 blocks apart.
	 */
	public void loadHolograms() {
		// The previous stands are removed first, so a reload leaves no duplicates.
		for (List<ArmorStand> stands : holograms.values()) {
			for (ArmorStand stand : stands) {
				stand.remove();
			}
		}
		holograms.clear();
		hologramBoards.clear();
		FileConfiguration heads = AlleNorConfigManager.getInstance().getLeaderHeads();
		ConfigurationSection section = heads.getConfigurationSection("holograms");
		if (section == null) {
			return;
		}
		for (String key : section.getKeys(false)) {
			World world = getWorld(heads, "holograms." + key);
			String board = heads.getString("holograms." + key + ".board");
			if (world == null || board == null) {
				continue;
			}
			Location loc = new Location(world, heads.getDouble("holograms." + key + ".x"),
					heads.getDouble("holograms." + key + ".y"), heads.getDouble("holograms." + key + ".z"));
			// The title sits at y + 11 and each line is 0.5 lower, so for a hologram at y the
			// eleventh line sits near y + 6.
			loc.setY(loc.getY() + HOLOGRAM_LINES);
			List<ArmorStand> stands = new ArrayList<>();
			for (int i = 0; i < HOLOGRAM_LINES; i++) {
				ArmorStand stand = loc.getWorld().spawn(loc, ArmorStand.class);
				stand.setCustomNameVisible(true);
				stand.setVisible(false);
				stand.setGravity(false);
				stands.add(stand);
				// Each step is taken from where the stand actually spawned.
				loc.setY(stand.getLocation().getY() - 0.5);
			}
			holograms.put(key, stands);
			hologramBoards.put(key, board);
		}
		updateHolograms(new HashMap<String, List<Leader>>());
	}

	private void updateHolograms(Map<String, List<Leader>> boards) {
		for (Map.Entry<String, List<ArmorStand>> entry : holograms.entrySet()) {
			String board = hologramBoards.get(entry.getKey());
			List<Leader> leaders = getBoard(boards, board);
			List<ArmorStand> stands = entry.getValue();
			// An unknown board leaves the stands showing whatever they showed before.
			if (leaders == null) {
				continue;
			}
			// Stand 0 is the title; stands 1 to 10 show ranks 1 to 10.
			stands.get(0).setCustomName(Utils.chat(getTitle(board)));
			for (int i = 1; i < stands.size(); i++) {
				if (i <= leaders.size()) {
					Leader leader = leaders.get(i - 1);
					String name = Bukkit.getOfflinePlayer(leader.getId()).getName();
					// A player this server has never seen has no name yet.
					if (name == null) {
						name = "-";
					}
					stands.get(i).setCustomName(Utils.chat("&b #" + i + " &e" + name + " &d" + getValue(leader, board)));
				} else {
					// Ranks past the board's length show a dash.
					stands.get(i).setCustomName(Utils.chat("&b #" + i + " &7-"));
				}
			}
		}
	}

	/**
	 * The block at <path>.{world,x,y,z}, or null when the world is not loaded.
	 */
	private Block getBlock(FileConfiguration file, String path) {
		World world = getWorld(file, path);
		if (world == null) {
			return null;
		}
		return world.getBlockAt(file.getInt(path + ".x"), file.getInt(path + ".y"), file.getInt(path + ".z"));
	}

	/**
	 * The world named at <path>.world, or null when it is not loaded.
	 */
	private World getWorld(FileConfiguration file, String path) {
		String name = file.getString(path + ".world");
		if (name == null) {
			return null;
		}
		return Bukkit.getWorld(name);
	}

	/**
	 * The board (money, wins, losses, kills or deaths), ordered once per update, or null for an
	 * unknown name.
	 */
	private List<Leader> getBoard(Map<String, List<Leader>> boards, String board) {
		// The cache is keyed in lower case, so Wins and wins share one ordering. board is never
		// null here, because both loaders skip entries without one.
		String key = board.toLowerCase();
		if (!boards.containsKey(key)) {
			// A null result is cached as well, so an unknown name is tried only once per update.
			boards.put(key, orderBoard(key));
		}
		return boards.get(key);
	}

	private List<Leader> orderBoard(String board) {
		Leaderboard lb = AlleNor.getLeaderboard();
		switch (board.toLowerCase()) {
		case "money":
			lb.orderMoney();
			// The shared static list is returned and was refilled in place. A later order call for
			// the same board changes it.
			return Leaderboard.getMoney();
		case "wins":
			lb.orderWins();
			return Leaderboard.getWins();
		case "losses":
			lb.orderLosses();
			return Leaderboard.getLosses();
		case "kills":
			lb.orderKills();
			return Leaderboard.getKills();
		case "deaths":
			lb.orderDeaths();
			return Leaderboard.getDeaths();
		default:
			return null;
		}
	}

	private String getValue(Leader leader, String board) {
		switch (board.toLowerCase()) {
		case "money":
			return String.valueOf(leader.getMoney());
		case "wins":
			return String.valueOf(leader.getWins());
		case "losses":
			return String.valueOf(leader.getLosses());
		case "kills":
			return String.valueOf(leader.getKills());
		// Any other name reads deaths. Only known boards reach this switch, since getBoard returns
		// null for the rest.
		default:
			return String.valueOf(leader.getDeaths());
		}
	}

	private String getTitle(String board) {
		switch (board.toLowerCase()) {
		case "money":
			return mes.getString("LeadersOfMoney");
		case "wins":
			return mes.getString("LeadersOfWins");
		case "losses":
			return mes.getString("LeadersOfLosses");
		case "kills":
			return mes.getString("LeadersOfKills");
		default:
			return mes.getString("LeadersOfDeaths");
		}
	}
}
