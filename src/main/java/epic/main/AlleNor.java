/*
 * Acts as the plugin's entry point: on enable it picks a version-specific API from the server's
 * Bukkit version, copies config and data files, sets up the language, creates the game managers,
 * starts two once-per-second timers (arena countdowns and the scoreboard refresh), loads stored
 * data, and registers listeners, permissions and commands. Other classes reach the managers
 * through static getters that read the single `instance`, so each getter returns null until
 * onEnable has assigned its field. Scoreboards and player data live in static UUID-keyed maps that
 * are filled lazily. On disable it clears the arenas and, with BungeeCord on, sends online players
 * to the hub.
 */
package epic.main;

import arms.AxeGoldArm;
import arms.AxeIronArm;
import arms.BowArm;
import arms.GoldArm;
import arms.GunArm;
import arms.IronArm;

import commands.arena.ArenaCmd;
import commands.arena.GameCmd;

import epic.langmanager.Lang;
import epic.langmanager.LangManager;

import zendevan.api.EpicBungeecord;
import zendevan.api.ZendeVan;
import zendevan.api.ZendeVan_1_10;
import zendevan.api.ZendeVan_1_11;
import zendevan.api.ZendeVan_1_12;
import zendevan.api.ZendeVan_1_13;
import zendevan.api.ZendeVan_1_13_1;
import zendevan.api.ZendeVan_1_8;
import zendevan.api.ZendeVan_1_8_3;
import zendevan.api.ZendeVan_1_8_4;
import zendevan.api.ZendeVan_1_9;
import zendevan.api.ZendeVan_1_9_4;
import zendevan.api.EpicMurderMystey_1_14;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import murdermistery.achievements.AchievementManager;

import allenor.handlers.ArChat;
import allenor.handlers.ArenaProtection;
import allenor.handlers.BowTracker;
import allenor.handlers.ClearDrops;
import allenor.handlers.ClickManager;
import allenor.handlers.ConsumePotions;
import allenor.handlers.DamagesHandler;
import allenor.handlers.JoinHandler;
import allenor.handlers.MysteryPotions;
import allenor.handlers.NoDrop;
import allenor.handlers.NoTouch;
import allenor.handlers.OnDeath;
import allenor.handlers.OnQuit;
import allenor.handlers.PickUpBow;
import allenor.handlers.PickUpGold;
import allenor.handlers.PlayerPickUpGold;
import allenor.handlers.ProtecStands;
import allenor.handlers.Respawns;
import allenor.handlers.noDamages;
import allenor.managers.Arena;
import allenor.managers.ArenaState;
import allenor.managers.CustomChunkGenerator;
import allenor.managers.GameManager;
import allenor.managers.MenuArenaManager;
import allenor.managers.ScoreboardManager;
import allenor.managers.ShopManager;
import allenor.managers.SignInteractions;
import allenor.managers.SignManager;
import allenor.managers.TimeState;
import allenor.managers.leaderboards.Leaderboard;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import util.Utils;

public class AlleNor extends JavaPlugin {

	/**
	 * Read during construction; Name, Vers and author below are built from it, so it must stay
	 * declared before them.
	 */
	public PluginDescriptionFile pdf = this.getDescription();
	/**
	 * Set by RegisterConfig to the path of config.yml in the data folder.
	 */
	public String RConfig;
	public String Name = ChatColor.DARK_RED + "--[" + ChatColor.RED + pdf.getName() + ChatColor.DARK_RED + "]--";
	public String Vers = ChatColor.AQUA + "[" + ChatColor.RED + pdf.getVersion() + ChatColor.AQUA + "]";
	public List<String> author = pdf.getAuthors();
	private AlleNorConfigManager cg;
	/**
	 * Assigned by the constructor and again in onEnable; every static getter dereferences it.
	 */
	private static AlleNor instance;
	private GameManager gm;
	private SignManager sg;
	private MysteryPotions mp;
	private MenuArenaManager am;
	private AchievementManager ach;
	private ShopManager sp;
	private PlayerStorageManager ps;
	private ZendeVan api;
	private EpicBungeecord cord;
	private CustomChunkGenerator chunk;
	private Leaderboard board;
	private OnDeath deathManager;
	Utils util = new Utils();
	private PluginManager pm = this.getServer().getPluginManager();
	/**
	 * Only players with an entry here get their board refreshed by runScoreboard; entries are
	 * added by registerNewManager.
	 */
	private static HashMap<UUID, ScoreboardManager> scoreboards = new HashMap<UUID, ScoreboardManager>();
	/**
	 * Cache of per-player data, filled on first lookup by getPlayerDataManager and cleared on each
	 * enable.
	 */
	private static HashMap<UUID, PlayerDataManager> pdm = new HashMap<UUID, PlayerDataManager>();
	@Override
	public void onEnable() {
		// Runs first so the version-specific API is picked before anything else. On an unlisted
		// server version it disables the plugin, and the rest of onEnable is skipped.
		setupMurderMstery();
		if(!isEnabled()) return;
		// Bungeecord is read here, before RegisterConfig has run.
		if(isBugeecordActive()) {
			Bukkit.getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
			 // Kept for getEpicBungeecord, which therefore returns null when Bungeecord is off.
			 cord = new EpicBungeecord();
		}
		instance = this;
		Bukkit.getConsoleSender().sendMessage(Name);
		Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "-----------------------");
		Bukkit.getConsoleSender().sendMessage(Utils.chat("&bVersion:") + Vers);
		Bukkit.getConsoleSender().sendMessage(Utils.chat("&cEnabling Plugin and Data"));
		for(String at : author) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "Author: " + at);
			Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "NorthwindLabs all Rights reserved");
		}
		Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "-----------------------");
		Countdown.setupCooldown();
		// cg must exist before registerFiles uses it, and config.yml must be in place before
		// setUpLang reads its "lang" key.
		cg =  new AlleNorConfigManager();
		registerFiles();
		RegisterConfig();
		setUpLang();
		gm = new GameManager();
		sg = new SignManager();
		mp = new MysteryPotions();
		am = new MenuArenaManager();
		ach = new AchievementManager();
		sp = new ShopManager();
		board = new Leaderboard();
		chunk = new CustomChunkGenerator();
		deathManager = new OnDeath();
		// Without Mysql.Enabled, ps stays null and no MySQL setup runs.
		if(getConfig().getBoolean("Mysql.Enabled")) {
			ps = new PlayerStorageManager();
			ps.mysqlSetup();
		}
		if(isScoreboardActive()) {
			scoreboards.clear();
			runScoreboard();
		}
		// The timer is scheduled before gm.loadArenas, but a delay of 0 still runs it on a later
		// tick, after this method has finished loading the arenas.
		runArenasCountdown();
		// An IOException from any load step skips every later step in this block, including
		// listener, permission and command registration.
		try {
			gm.loadArenas();
			sg.loadSing();
			mp.loadMysteryPotions();
			ach.loadAchievements();
			sp.loadShop();
			board.loadPlayers();
			sg.loadHeads();
			sg.loadHolograms();
			am.runInventory();
			sg.runSigns();
			pdm.clear();
			registerEvents();
			setupEvents();
			registerPermissions();
			registerCommands();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void setupEvents() {
		// The part before the first dash is used, for example "1.12.2-R0.1-SNAPSHOT" gives
		// "1.12.2".
		switch(Bukkit.getBukkitVersion().split("-")[0]) {
		case "1.8":
		case "1.8.3":
		case "1.8.4":
		case "1.8.6":
		case "1.8.7":
		case "1.8.8":
		case "1.9":
		case "1.9.2":
		case "1.9.4":
		case "1.10":
		case "1.10.2":
			// Versions up to 1.10.2 use PlayerPickUpGold; 1.11 through 1.14.4 use PickUpGold.
			pm.registerEvents(new PlayerPickUpGold(), this);
			break;
		case "1.11":
		case "1.11.1":
		case "1.11.2":
		case "1.12":
		case "1.12.1":
		case "1.12.2":
		case "1.13":
		case "1.13.1":
		case "1.13.2":
		case "1.14":
		case "1.14.1":
		case "1.14.2":
		case "1.14.3":
		case "1.14.4":
			pm.registerEvents(new PickUpGold(), this);
			break;
		default:
			// Not reached for a version that setupMurderMstery leaves out, since onEnable stops
			// once it has disabled the plugin.
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&dUnsupported Version " + Bukkit.getBukkitVersion().split("-")[0]));
			Bukkit.getPluginManager().disablePlugin(this);
			break;
		}
	}
	/**
	 * Several patch versions share one class, for example 1.8.6, 1.8.7 and 1.8.8 all get
	 * ZendeVan_1_8_4. For any other version, api stays null and the plugin is disabled.
	 */
	public void setupMurderMstery() {
		switch(Bukkit.getBukkitVersion().split("-")[0]) {
		case "1.8":
			api = new ZendeVan_1_8();
			break;
		case "1.8.3":
			api = new ZendeVan_1_8_3();
			break;
		case "1.8.4":
			api = new ZendeVan_1_8_4();
			break;
		case "1.8.6":
			api = new ZendeVan_1_8_4();
			break;
		case "1.8.7":
			api = new ZendeVan_1_8_4();
			break;
		case "1.8.8":
			api = new ZendeVan_1_8_4();
			break;
		case "1.9":
			api = new ZendeVan_1_9();
			break;
		case "1.9.2":
			api = new ZendeVan_1_9();
			break;
		case "1.9.4":
			api = new ZendeVan_1_9_4();
			break;
		case "1.10":
			api = new ZendeVan_1_10();
			break;
		case "1.10.2":
			api = new ZendeVan_1_10();
			break;
		case "1.11":
			api = new ZendeVan_1_11();
			break;
		case "1.11.1":
			api = new ZendeVan_1_11();
			break;
		case "1.11.2":
			api = new ZendeVan_1_11();
			break;
		case "1.12":
			api = new ZendeVan_1_12();
			break;
		case "1.12.1":
			api = new ZendeVan_1_12();
			break;
		case "1.12.2":
			api = new ZendeVan_1_12();
			break;
		case "1.13":
			api = new ZendeVan_1_13();
			break;
		case "1.13.1":
			api = new ZendeVan_1_13_1();
			break;
		case "1.13.2":
			api = new ZendeVan_1_13_1();
			break;
		case "1.14":
			api = new EpicMurderMystey_1_14();
			break;
		case "1.14.1":
			api = new EpicMurderMystey_1_14();
			break;
		case "1.14.2":
			api = new EpicMurderMystey_1_14();
			break;
		case "1.14.3":
			api = new EpicMurderMystey_1_14();
			break;
		case "1.14.4":
			api = new EpicMurderMystey_1_14();
			break;
		default:
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&dUnsupported Version " + Bukkit.getBukkitVersion().split("-")[0]));
			Bukkit.getPluginManager().disablePlugin(this);
			break;
		}
	}
	/**
	 * Both commands must be declared in plugin.yml, since setExecutor is called directly on what
	 * getCommand returns.
	 */
	private void registerCommands() {
        this.getCommand("murdermysteryadmin").setExecutor(new ArenaCmd());
        this.getCommand("allenor").setExecutor(new GameCmd());
    }
	@Override
	public void onDisable() {
	// A new GameManager is created here, and clearAllArenas is called on it.
	gm = new GameManager();
	gm.clearAllArenas();
	if(isBugeecordActive()) {
		// A local EpicBungeecord, separate from the cord field.
		EpicBungeecord cord = new EpicBungeecord();
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(p != null) {
				cord.sendPlayerToHub(p);
			}
		}
	}
	Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "-----------------------");
	Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "Plugin has been disabled");
	Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + "-----------------------");
	}
	public void registerEvents() {
		pm.registerEvents(new JoinHandler(), this);
		// The stored deathManager is registered, so the object getDeathManager returns is the one
		// receiving events. The other listeners, including SignManager and MysteryPotions, are new
		// objects distinct from sg and mp.
		pm.registerEvents(deathManager, this);
		pm.registerEvents(new GoldArm(), this);
		pm.registerEvents(new DamagesHandler(), this);
		pm.registerEvents(new IronArm(), this);
		pm.registerEvents(new AxeIronArm(), this);
		pm.registerEvents(new AxeGoldArm(), this);
		pm.registerEvents(new SignInteractions(), this);
		pm.registerEvents(new PickUpBow(), this);
		pm.registerEvents(new GunArm(), this);
		pm.registerEvents(new SignManager(), this);
		pm.registerEvents(new OnQuit(), this);
		pm.registerEvents(new NoDrop(), this);
		pm.registerEvents(new NoTouch(), this);
		pm.registerEvents(new ClearDrops(), this);
		pm.registerEvents(new noDamages(), this);
		pm.registerEvents(new MysteryPotions(), this);
		pm.registerEvents(new ArenaProtection(), this);
		pm.registerEvents(new Respawns(), this);
		pm.registerEvents(new ProtecStands(), this);
		pm.registerEvents(new ConsumePotions(), this);
		pm.registerEvents(new BowTracker(), this);
		pm.registerEvents(new BowArm(), this);
		pm.registerEvents(new ArChat(), this);
		pm.registerEvents(new ClickManager(), this);
	}
	public void registerPermissions() {
		pm.addPermission(new Permission("mm.admin.edit.arena"));
		pm.addPermission(new Permission("mm.user.shop"));
		pm.addPermission(new Permission("mm.user.menu"));
		pm.addPermission(new Permission("mm.user.randomjoin"));
		pm.addPermission(new Permission("mm.user.leave"));
		pm.addPermission(new Permission("mm.user.join"));
		pm.addPermission(new Permission("mm.user.arenas.list"));
		pm.addPermission(new Permission("mm.user.help"));
		pm.addPermission(new Permission("mm.user.tops"));
		pm.addPermission(new Permission("mm.user.shop.buy.Murdererpass"));
		pm.addPermission(new Permission("mm.user.shop.buy.accomplicepass"));
		pm.addPermission(new Permission("mm.user.shop.buy.assistantpass"));
		pm.addPermission(new Permission("mm.user.shop.buy.detectivepass"));
		pm.addPermission(new Permission("mm.user.shop.buy.gm1"));
		pm.addPermission(new Permission("mm.user.shop.buy.gm2"));
		pm.addPermission(new Permission("mm.user.shop.buy.fakedetective"));
		pm.addPermission(new Permission("mm.user.shop.buy.arrowextra"));
		pm.addPermission(new Permission("mm.user.shop.buy.snowballs"));
		pm.addPermission(new Permission("mm.admin.help"));
		pm.addPermission(new Permission("mm.admin"));
		pm.addPermission(new Permission("mm.user"));
	}
	public void registerFiles() {
		// Runs before RegisterConfig, so these files are set up through cg before config.yml is
		// checked.
		cg.registerArenas();
		cg.registerAchievements();
		cg.registerMisteryPotions();
		cg.registerPlayerData();
		cg.registerLeaderHeads();
	}
	public static Connection getConnection() {

		// Delegates to PlayerStorageManager's static connection.
		return PlayerStorageManager.getConnection();
	}
	public static AlleNor getInstance() {
		return instance;
	}
	public AlleNor() {
		// Setting instance here lets getInstance work before onEnable, though the manager getters
		// still return null until then.
		instance = this;
	}
	public static GameManager getGameManager() {
		return instance.gm;
	}
	public static MenuArenaManager getArenaManager() {
		return instance.am;
	}
	public static ShopManager getShopManager() {
		return instance.sp;
	}
	public static CustomChunkGenerator getChunkGenerator() {
		return instance.chunk;
	}
	public void RegisterConfig() {
		File config = new File(getDataFolder(), "config.yml");
		RConfig = config.getPath();
		// The bundled config.yml is copied only when no file exists, and the false flag keeps
		// saveResource from overwriting a file.
		if (!(config.exists())) {
			config.getParentFile().mkdirs();
			saveResource("config.yml", false);
		}
	}
	public boolean isScoreboardActive() {
		return getConfig().getBoolean("MainScoreboard");
	}
	public void runArenasCountdown() {
		// Runs at once and then every 20 ticks, which is one second at 20 ticks per second.
		new BukkitRunnable() {
			@Override
			public void run() {
				for(Arena arena : getGameManager().getArenas().values()) {
				if(arena != null) {
					// The state is read once, so at most one of the two branches below runs for an
					// arena in a given pass.
					TimeState s = arena.getTimeState();
					if(s == TimeState.COUNT_DOWN_GAME) {
						// COUNT_DOWN_GAME advances the in-game timer; COUNT_DOWN_LOBBY advances
						// the pre-game lobby countdown.
						arena.countdownTime();
					}
					if(s == TimeState.COUNT_DOWN_LOBBY) {
						arena.runDown();
					}
				}
			}
		}
		}.runTaskTimer(getInstance(), 0L, 20L);
	}
	private void runScoreboard() {
		new BukkitRunnable() {
			@Override
			public void run() {
				// registerNewManager is called inside this loop, but only for ids already in the
				// map, so the put just replaces a value and does not change the key set being
				// iterated.
				for(UUID id : scoreboards.keySet()) {
					// A null key ends the whole pass rather than skipping one entry.
					if(id == null) {
						return;
					}
					if(gm.isInArena(Bukkit.getPlayer(id))) {
						Arena arena = gm.getArenaByPlayer(Bukkit.getPlayer(id));
						ScoreboardManager manager = getScoreboardManager(id);
						// Compares by reference: a board built for another arena, or with no
						// arena, is replaced by one bound to the player's current arena.
						if(manager.getArena() != arena) manager = registerNewManager(id);
						if(arena.getState().equals(ArenaState.WAITING)) {
							manager.updateWaitingLobby(id);
						}
						if(arena.getState().equals(ArenaState.STARTING)) {
							manager.updateStaringLobby(id);
						}
						if(arena.getState().equals(ArenaState.INGAME)) {
							manager.updateGame(id);
						}
						// RESTARTING uses the same in-game update as INGAME.
						if(arena.getState().equals(ArenaState.RESTARTING)) {
							manager.updateGame(id);
						}
					} else {
						// A player outside any arena gets the lobby board only when their world's
						// name is listed under "Worlds", and a board still tied to an arena is
						// first replaced by an arena-less one. Players in other worlds get no
						// update.
						for(String s : getConfig().getStringList("Worlds")) {
							if(Bukkit.getPlayer(id).getWorld().getName().equals(s)) {
							ScoreboardManager a = getScoreboardManager(id);
							if(a.getArena() != null) a = registerNewManager(id);
							a.updateLobby(id);
							}
						}
					}
				}
			}
		}.runTaskTimer(getInstance(), 0L, 20L);
	}
	public boolean isMySQLActive() {
		return getConfig().getBoolean("Mysql.Enabled");
	}
	public boolean isBugeecordActive() {
		return getConfig().getBoolean("Bungeecord");
	}
	/**
	 * Null when setupMurderMstery hit an unsupported version.
	 */
	public static ZendeVan getAPI() {
		return instance.api;
	}
	public static MysteryPotions getMysteryPotions() {
		return instance.mp;
	}
	public static EpicBungeecord getEpicBungeecord() {
		return instance.cord;
	}
	public static Leaderboard getLeaderboard() {
		return instance.board;
	}
	public static SignManager getSignManager() {
		return instance.sg;
	}
	public static OnDeath getDeathManager() {
		return instance.deathManager;
	}
	public ScoreboardManager getScoreboardManager(UUID id) {
		return scoreboards.get(id);
	}
	public boolean existsScoreboard(UUID id) {
		return scoreboards.containsKey(id);
	}
	/**
	 * Builds a board bound to the player's arena if they are in one, otherwise an arena-less
	 * board, and replaces any existing entry for that id.
	 */
	public ScoreboardManager registerNewManager(UUID id) {
		if(getGameManager().isInArena(Bukkit.getPlayer(id))) {
			ScoreboardManager s = new ScoreboardManager(getGameManager().getArenaByPlayer(Bukkit.getPlayer(id)));
			scoreboards.put(id, s);
			return s;
		} else {
			ScoreboardManager s = new ScoreboardManager();
			scoreboards.put(id, s);
			return s;
		}
	}
	public void removeFromBoard(UUID id) {
		if(existsScoreboard(id)) {
			scoreboards.remove(id);
		}
	}
	/**
	 * Returns the live static map, so changes made through it affect runScoreboard.
	 */
	public HashMap<UUID, ScoreboardManager> getScorebardManager(){
		return scoreboards;
	}
	public PlayerDataManager getPlayerDataManager(UUID id) {
		// Never returns null for an id: the first call creates and caches a PlayerDataManager, and
		// later calls return that same object until removeData drops it.
		if(existData(id)) {
			return pdm.get(id);
		} else {
			return registerNewPlayerData(id);
		}
	}
	public boolean existData(UUID id) {
		return pdm.containsKey(id);
	}
	public PlayerDataManager registerNewPlayerData(UUID id) {
		// Replaces any cached entry for the same id.
		PlayerDataManager n = new PlayerDataManager(id);
		pdm.put(id, n);
		return n;
	}
	public void removeData(UUID id) {
		pdm.remove(id);
	}
	public void setUpLang() {
		LangManager lm = new LangManager();
		// The "lang" value is uppercased and passed to Lang.valueOf, so "en" becomes "EN". A value
		// with no matching constant makes valueOf throw IllegalArgumentException.
		lm.setUpLangManager(Lang.valueOf(getConfig().getString("lang").toUpperCase()));
		lm.registerMessages();
	}
}
