/*
 * Runs one arena of a role-based round: the lobby, role assignment, item handouts, gold drops, win
 * detection and the return to waiting. add puts a player into both players and playersingame and
 * arms the lobby countdown. startGame places everyone and then drains players into the murderer,
 * detective, assistant, accomplice and innocent lists; startGame expects the state to be INGAME
 * already. Departures shrink those lists, and each one calls checkInOneWasWin, which on an outcome
 * announces it and calls reset. reset then clears everything on a delay and returns the arena to
 * WAITING. The players list is the unassigned pool, while playersingame keeps everyone, spectators
 * included, and is the audience of broadcastMessage.
 */
package allenor.managers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerDataManager;

import zendevan.api.EpicBungeecord;
import zendevan.api.ZendeVan;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import allenor.handlers.OnDeath;
import allenor.managers.RoleManager.Roles;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

import util.Time;
import util.Utils;

/**
 * Extends Time for its round clock (setMinutes, setSeconds, isRunning, getMinutes, getSeconds),
 * which is separate from the configured minutes and seconds fields below.
 */
public class Arena extends Time {

	/**
	 * lobby is where joiners are sent; mainlobby is where leavers and reset players go when no
	 * proxy hub is used.
	 */
	private Location lobby, mainlobby;

	/**
	 * Here corpse is only checked for non-null by checkLocations.
	 */
	private Location corpse;

	/**
	 * The spectator location also picks the arena world: reset, resetActiveGame, the win messages
	 * and the start message's %map% all use its world. mysterypotions anchors the hologram.
	 */
	private Location spectator,mysterypotions;
	
	/**
	 * Gold drop points. dropGold picks one at random on each tick, so the list must be non-empty;
	 * checkLocations requires that before a round starts.
	 */
	private List<Location> golden = new ArrayList<>();

	private List<Location> spawns = new ArrayList<>();

	/**
	 * Unassigned pool. Each addToRole call removes its player, so it is empty once
	 * giveRoleInnocent has run.
	 */
	private List<UUID> players = new ArrayList<>();

	/**
	 * Everyone in the round, dead spectators included; it drives isFull, the join count and every
	 * broadcast.
	 */
	private List<UUID> playersingame = new ArrayList<>();

	private List<UUID> detectives = new ArrayList<>();

	private List<UUID> Murderers = new ArrayList<>();

	private List<UUID> assistants = new ArrayList<>();

	private List<UUID> accomplices = new ArrayList<>();

	private List<UUID> innocents = new ArrayList<>();

	/**
	 * leave treats a member of this list like a detective.
	 */
	private List<UUID> fakedetectives = new ArrayList<>();

	private List<UUID> deads = new ArrayList<>();

	/**
	 * Each name list holds names with a trailing space, so checkInOneWasWin can append them
	 * directly to a header string.
	 */
	private List<String> heroes = new ArrayList<>();

	private List<String> assanames = new ArrayList<>();

	private List<String> detecnames = new ArrayList<>();

	private List<String> accompnames = new ArrayList<>();

	private List<String> assistnames = new ArrayList<>();

	/**
	 * Per-player stats, created on the first join and kept across lobby leaves until a reset
	 * clears them.
	 */
	private HashMap<UUID,Stats> stat = new HashMap<>();

	/**
	 * The first four are role caps, used by the give-role loops and by addToRole; waittimer is the
	 * lobby countdown length given to setSeconds.
	 */
	private int detective,assistant,assasin,accomplice,waittimer;

	private int requiredplayers;

	/**
	 * minutes and seconds are the configured round length, copied onto the inherited clock in
	 * broadcastMessageToStart.
	 */
	private int maxplayers,minutes,seconds;

	/**
	 * A single role value for the whole arena, not per player; setRole and isRole read and write
	 * only this.
	 */
	private Roles roles;

	private ArenaState state;
	
	private TimeState timeState;
	
	private String name,prefix;

	/**
	 * Configuration and service handles are captured once, when the arena is constructed.
	 */
	private FileConfiguration mess = AlleNorConfigManager.getInstance().getMessages();

	private FileConfiguration cg = AlleNor.getInstance().getConfig();

	private NumberFormat nf = NumberFormat.getInstance();
	
	private OnDeath death = AlleNor.getDeathManager();

	private ZendeVan api = AlleNor.getAPI();

	private EpicBungeecord cord = AlleNor.getEpicBungeecord();
	
	public Arena(String arena, String prefixarena,int minplayers,int maxplayers,int minutes,int seconds,int waittimer,int assasin,
			int detective,int accomplice,int assistant,Location l,Location mainlobby,Location spectator,Location corpses,Location mysterypotions,List<Location> golden,List<Location> spawn) {
		// The inherited clock starts at zero. The golden and spawn lists are stored by reference,
		// so addGoldenLocation and addSpawnLocation grow the caller's own list objects.
		super(0,0);
		name = arena;
		prefix = prefixarena; 
		requiredplayers = minplayers;
		this.maxplayers = maxplayers;
		this.minutes = minutes;
		this.seconds = seconds;
		this.waittimer = waittimer;
		this.detective = detective;
		this.assasin = assasin;
		this.accomplice = accomplice;
		this.assistant = assistant;
		lobby = l;
		this.mainlobby = mainlobby;
		this.spectator = spectator;
		this.mysterypotions = mysterypotions;
		this.corpse = corpses;
		this.golden = golden;
		this.spawns = spawn;
		// Starting in WAITING for both states lets add accept players right away.
		setTimeState(TimeState.WAITING);
		setStates(ArenaState.WAITING);
	}

	/**
	 * Only the unassigned pool is checked for a repeat join; once roles are out the state check
	 * below rejects joins anyway.
	 */
	public void add(Player p) {
		if(players.contains(p.getUniqueId())){
			p.sendMessage(Utils.chat(mess.getString("YouAreAlreadyInAnArena")));
		}else if(getState().equals(ArenaState.WAITING) || getState().equals(ArenaState.STARTING)){
			if(!isFull()){
				players.add(p.getUniqueId());
				playersingame.add(p.getUniqueId());		
				if(getLobby() != null){
					p.teleport(getLobby());
					p.setHealth(20);
					p.setFoodLevel(20);
					// valueOf needs the config value to name a GameMode constant once upper-cased,
					// otherwise it throws IllegalArgumentException.
					p.setGameMode(GameMode.valueOf(cg.getString("GameModeInGame").toUpperCase()));
					p.getInventory().clear();
					p.getInventory().setHeldItemSlot(0);
					Utils.setLeaveItem(p);
					// A player who left this arena's lobby and comes back keeps the entry, and only
					// gold and kills are zeroed.
					if(!existStat(p.getUniqueId())){
						registerNewStat(p.getUniqueId());
					} else {
						Stats s = stat.get(p.getUniqueId());
						s.setGold(0);
						s.setKills(0);
					}
					api.sendTitle(p, Utils.chat(getPrefix()), "",0,40,0);
					// playersingame already holds the joiner here, so the count includes them; for
					// example, the third joiner into a twelve-slot arena reads 3 and 12.
					broadcastMessage(Utils.chat(mess
							.getString("HasJoined")
							.replace("%players%", nf.format(playersingame.size()))
							.replace("%maxplayers%", nf.format(maxplayers))
							.replace("%player%", p.getName())));
					// This arms the lobby countdown once per waiting phase. It sets the seconds to
					// the lobby timer (getWaitimer) and leaves the state as STARTING after the first join.
					if(!isState(ArenaState.STARTING) && isRunning()){
						setStates(ArenaState.STARTING);
						setSeconds(getWaitimer());
						setTimeState(TimeState.COUNT_DOWN_LOBBY);
					}	
				}else{
					p.sendMessage(Utils.chat(mess
							.getString("NotExistLocation")));
				}
			} else {
				p.sendMessage(Utils.chat(mess
						.getString("ArenaFull")));
			}
		} else {
			p.sendMessage(Utils.chat(mess
					.getString("ThisArenaHasStarted")));
		}
	}

	public boolean isFull() {
		// Full only on exact equality: with maxplayers 12, the twelfth joiner makes this true.
		if(playersingame.size() == maxplayers) {
			return true;
		}
		return false;
	}

	/**
	 * When called before the game starts, the player is removed from the lobby lists. When called
	 * in game with the player alive, each matching role is handled on its own. A fake detective
	 * also spawns a helper at the player's location. The win check runs after each removal. Living
	 * players stay in playersingame as spectators; a spectator who leaves is taken out of the game.
	 */
	public void leave(Player p) {
		// The two state checks are separate ifs, but only one state can hold, so at most one
		// branch runs.
		if(isState(ArenaState.WAITING) || isState(ArenaState.STARTING)) {
			// The stats entry is left in place here, which is why add zeroes gold and kills on a
			// rejoin.
			players.remove(p.getUniqueId());
			playersingame.remove(p.getUniqueId());
			p.teleport(getMainLobby());
			p.getInventory().clear();
			p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
			broadcastMessage(Utils.chat(mess
					.getString("HasGoneOut")
					.replace("%players%", nf.format(playersingame.size()))
					.replace("%maxplayers%", nf.format(maxplayers))
					.replace("%player%", p.getName())));
		}
		if(isState(ArenaState.INGAME)){
			// A player who is not a spectator is still alive in the round.
			if(p.getGameMode() != GameMode.SPECTATOR){
				// Any helper already registered under this arena's name is removed before a new
				// one is registered at the leaver's location and activated.
				if(isDetective(p.getUniqueId()) || isFakeDetective(p.getUniqueId())) {
					OnDeath death = new OnDeath();
					death.removeByArena(getName());
					death.registertHelper(this,p.getLocation(),true);
					Helper helper = death.getHelper(getName());
					helper.activeHelper();
					p.getInventory().clear();
					p.setGameMode(GameMode.SPECTATOR);
					p.teleport(getSpectator());
					p.sendMessage(Utils.chat(mess.getString("YouHaveDied").replace("[PREFIX]", getPrefix())));
					broadcastMessage(mess.getString("TheDetectiveHasDied"));
					broadcastMessage(mess.getString("BowAvaliableBroadCast").replace("%avaliable%", mess.getString("BowAvaliable")));
					detectives.remove(p.getUniqueId());
					checkInOneWasWin();
				}
				// Each role gets its own if, so every list that holds the player is shrunk and the
				// win check runs after each removal.
				if(isAccomplice(p.getUniqueId())){
					accomplices.remove(p.getUniqueId());
					p.getInventory().clear();
					p.setGameMode(GameMode.SPECTATOR);
					p.teleport(getSpectator());
					p.sendMessage(Utils.chat(mess.getString("YouHaveDied").replace("[PREFIX]", getPrefix())));
					checkInOneWasWin();
				}
				if(isMurderer(p.getUniqueId())){
					Murderers.remove(p.getUniqueId());
					p.getInventory().clear();
					p.setGameMode(GameMode.SPECTATOR);
					p.teleport(getSpectator());
					p.sendMessage(Utils.chat(mess.getString("YouHaveDied").replace("[PREFIX]", getPrefix())));
					checkInOneWasWin();
				}
				if(isAssistant(p.getUniqueId())){
					assistants.remove(p.getUniqueId());
					p.getInventory().clear();
					p.setGameMode(GameMode.SPECTATOR);
					p.teleport(getSpectator());
					p.sendMessage(Utils.chat(mess.getString("YouHaveDied").replace("[PREFIX]", getPrefix())));
					checkInOneWasWin();
				}
				if(isInnocent(p.getUniqueId())){
					innocents.remove(p.getUniqueId());
					p.getInventory().clear();
					p.setGameMode(GameMode.SPECTATOR);
					p.teleport(getSpectator());
					p.sendMessage(Utils.chat(mess.getString("YouHaveDied").replace("[PREFIX]", getPrefix())));
					checkInOneWasWin();
				}
			}else{
				p.getInventory().clear();
				// A player who is already dead leaves fully: sent to the proxy hub when that is
				// active, else to the main lobby.
				if(AlleNor.getInstance().isBugeecordActive()){
					cord.sendPlayerToHub(p);
				} else {
					if(getMainLobby() != null){
						p.teleport(getMainLobby());
					}else{
						p.sendMessage(Utils.chat(mess
								.getString("NotExistLocation")));
					}
				}
				p.setGameMode(GameMode.SURVIVAL);
				playersingame.remove(p.getUniqueId());
				p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
				// If this was the last player, checkInOneWasWin reaches its empty-game branch and
				// calls reset.
				checkInOneWasWin();
			}
		}
	}
	
	public void dropGold(){
		// Both values are in seconds and become ticks by times 20. For example, a delay of 10 and
		// a timer of 5 give a first drop at 200 ticks and then one every 100 ticks.
		int timer = cg.getInt("TimeToDropGold");
		int delay = cg.getInt("DelayToDropGold");
		double range = cg.getDouble("NoDropRange");
		
		new BukkitRunnable(){
			public void run(){
				// The task ends itself on the first tick after the state leaves INGAME, so the
				// reset that follows a win stops the drops.
				if(getState() != ArenaState.INGAME){
					cancel();
				}else{
					Location todrop = golden.get(ThreadLocalRandom.current().nextInt(0,golden.size()));
					Block target = todrop.getBlock().getRelative(BlockFace.DOWN);
					// getNearbyEntities takes half-sizes, so a range of 3 checks a 6-block cube.
					// Any entity there, an uncollected ingot included, skips that tick's drop.
					Collection<Entity> ent = target.getWorld().getNearbyEntities(target.getLocation(), range,range,range);
					if(ent.isEmpty()){
						Item it = target.getWorld().dropItem(target.getLocation(), new ItemStack(Material.GOLD_INGOT));
						it.getItemStack().setAmount(1);
					}
				}
			}
		}.runTaskTimer(AlleNor.getInstance(), 20*delay, 20*timer);
	}
	
	public void startGame(){
		// checkLocations calls resetActiveGame on an incomplete arena, which is then WAITING again
		// and the round does not start.
		checkLocations();
		// Returns when the state is not INGAME, so the caller must set INGAME before calling, and
		// an incomplete arena stops here.
		if(!isState(ArenaState.INGAME)){
			return;
		}
		createHologram();
		// Players are cleared and placed before the roles, so the detective's bow and the
		// assistant's gun handed out with the role stay in the inventory.
		teleportPlayers();
		// Each assignment takes the player out of players, so no one gets two roles. Earlier roles
		// draw first from the pass holders and from the random pool, and innocents take whoever is
		// left.
		giveRoleMurderer();
		giveRoleDetective();
		giveRoleAssisstant();
		giveRoleAccomplice();
		giveRoleInnocent();
		// Only moves the clock on when it is still in the lobby countdown; broadcastMessageToStart
		// sets the game countdown again either way.
		startTimer();
		dropGold();
		int time = cg.getInt("TimeToWaitToAddTheSwordAndTheAxe");
		
		// 40 ticks is two seconds, after the role titles that addToRole schedules at 20 ticks.
		new BukkitRunnable(){
			public void run(){
				broadcastMessageToStart();
				cancel();
			}
		}.runTaskLater(AlleNor.getInstance(), 40);
		
		// The delay is in seconds times 20; for example, 10 gives 200 ticks. Weapons go to whoever
		// is still in the lists at that moment.
		new BukkitRunnable(){
			public void run(){
				if(accomplices.size() > 0){
					addAxe();
				}
				if(Murderers.size() > 0){
					addKnife();
				}
				broadcastMessage(mess
						.getString("TheMurdererandAccomplice"));
				cancel();
			}
		}.runTaskLater(AlleNor.getInstance(),time*20);
		
	}
	
	public void teleportPlayers() {
		// Iterates playersingame, which before the game holds every joined player.
		for(UUID id : getPlayersInGame()){
			PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(id);
			Player p = Bukkit.getPlayer(id);
			p.getInventory().clear();
			p.setGameMode(GameMode.ADVENTURE);
			p.setHealth(20);
			p.setFoodLevel(20);
			p.getInventory().setHeldItemSlot(0);
			// The &k format code shows the tab-list name as scrambled characters, which hides who
			// is playing.
			p.setPlayerListName(Utils.chat("&k%player%").replace("%player%", p.getName()));
			teleporter(p);
			// Each extra is used up only when its check passes.
			if(pm.checkArrowExtra(1)){
				p.getInventory().addItem(new ItemStack(Material.ARROW,cg.getInt("ArrowExtrasAmount")));
				pm.takeArrowExtra(1);
			}
			if(pm.checkFakeDetective(1)){
				p.getInventory().addItem(new ItemStack(Material.COMPASS,1));
				pm.takeFakeDetectivePass(1);
			}
			if(pm.checkSnowBall(1)){
				p.getInventory().addItem(new ItemStack(Material.SNOW_BALL,cg.getInt("SnowBallAmount")));
				pm.takeSnowBall(1);
			}
		}
	}
	
	public void broadcastMessageToStart() {
		List<String> mes = mess.getStringList("Start");
		for(int i=0; i<mes.size();i++) {
			// Each configured Start line is sent with its placeholders filled from the role list
			// sizes after assignment.
			broadcastMessage(mes.get(i)
					.replace("%assassin%", nf.format(Murderers.size()))
					.replace("%accomplice%", nf.format(accomplices.size()))
					.replace("%detective%", nf.format(detectives.size()))
					.replace("%assistant%", nf.format(assistants.size()))
					.replace("%innocent%",nf.format(innocents.size()))
					.replace("%time%", getMinutes() + ":" + getSeconds())
					.replace("%players%", nf.format(playersingame.size()))
					.replace("%map%", getSpectator().getWorld().getName()));
		}
		// Copies the configured round length onto the inherited clock and switches it to the game
		// countdown.
		setMinutes(getTimeMinutes());
		setSeconds(getTimeSeconds());
		setTimeState(TimeState.COUNT_DOWN_GAME);
	}
	
	public void teleporter(Player p){
		// From a random spawn on, the first spawn with no entity within 5 blocks is taken; when
		// every spawn has one, the player still goes to the random spawn.
		int start = ThreadLocalRandom.current().nextInt(0,spawns.size());
		for(int i=0; i<spawns.size(); i++){
			// The index wraps around: with 4 spawns and start 2, the order tried is 2, 3, 0, 1.
			// Players placed earlier in teleportPlayers count as entities, so later players are
			// spread to empty spawns.
			Location loc = spawns.get((start+i) % spawns.size());
			Collection<Entity> ent = loc.getWorld().getNearbyEntities(loc, 5,5,5);
			if(ent.isEmpty()){
				p.teleport(loc);
				return;
			}
		}
		p.teleport(spawns.get(start));
	}
	
	public void addBow(Player p){
		ItemStack bow = new ItemStack(Material.BOW);
		ItemMeta met = bow.getItemMeta();
		met.setDisplayName(Utils.chat(mess.getString("BowTitle")));
		bow.setItemMeta(met);
		ItemStack arrow = new ItemStack(Material.ARROW);
		arrow.setAmount(64);
		// Slot 8 is the last hotbar slot and slot 9 the first main-inventory slot; whatever was
		// there is overwritten.
		p.getInventory().setItem(8, bow);
		p.getInventory().setItem(9, arrow);
	}
	
	public void addGun(Player p){
		ItemStack gun = new ItemStack(Material.GOLD_BARDING);
		ItemMeta met = gun.getItemMeta();
		met.setDisplayName(Utils.chat(mess.getString("GunTitle")));
		gun.setItemMeta(met);
		ItemStack bullet = new ItemStack(Material.GHAST_TEAR);
		ItemMeta meta = bullet.getItemMeta();
		meta.setDisplayName(Utils.chat(mess.getString("BulletTitle")));
		// The bullet count is the sum of the murderer and accomplice caps, not the current counts;
		// caps of 2 and 1 give 3 bullets.
		bullet.setAmount(accomplice+assasin);
		bullet.setItemMeta(meta);
		p.getInventory().setItem(8, gun);
		p.getInventory().setItem(9, bullet);
	}

	public void addAxe(){
		ItemStack axe = new ItemStack(Material.IRON_AXE);
		ItemMeta met = axe.getItemMeta();
		met.setDisplayName(Utils.chat(mess.getString("AxeTitle")));
		axe.setItemMeta(met);
		ItemStack goldaxe = new ItemStack(Material.GOLD_AXE);
		ItemMeta meta = goldaxe.getItemMeta();
		meta.setDisplayName(Utils.chat(mess.getString("GoldAxeTitle")));
		goldaxe.setItemMeta(meta);
		// Only accomplices get an axe. One unit of the first gold multiplier is used to give the
		// gold axe in place of the iron one.
		for(UUID id : getAccomplices()){
			PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(id);
			if(!pm.checkGoldMultiplierOne(1)){
				Player p = Bukkit.getPlayer(id);
				p.getInventory().setItem(8,axe);
			}else{
				Player p = Bukkit.getPlayer(id);
				p.getInventory().setItem(8,goldaxe);
				pm.takeGoldMultiplierOne(1);
			}
		}
	}
	
	public void addKnife(){
		ItemStack knife = new ItemStack(Material.IRON_SWORD);
		ItemMeta met = knife.getItemMeta();
		met.setDisplayName(Utils.chat(mess.getString("SwordTitle")));
		knife.setItemMeta(met);
		ItemStack goldkife = new ItemStack(Material.GOLD_SWORD);
		ItemMeta meta = goldkife.getItemMeta();
		meta.setDisplayName(Utils.chat(mess.getString("GoldSwordTitle")));
		goldkife.setItemMeta(meta);
		// Works like addAxe for murderers, using the second gold multiplier to give the gold
		// sword.
		for(UUID id : getMurderers()) {
			PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(id);
			if(!pm.checkGoldMultiplierTwo(1)) {
				Player p = Bukkit.getPlayer(id);
				p.getInventory().setItem(8,knife);
			}else{
				Player p = Bukkit.getPlayer(id);
				p.getInventory().setItem(8,goldkife);
				pm.takeGoldMultiplierTwo(1);
			}
		}
	}
	
	public void startTimer() {
		if(getTimeState() == TimeState.COUNT_DOWN_LOBBY){
			setTimeState(TimeState.COUNT_DOWN_GAME);
		}
	}
	
	public void giveCompass(Location loc) {
		// An innocent without a matching compass gets a named one in slot 4, and their compass
		// target is set to loc only then.
		for(UUID id : getInnocents()){
			if(id != null){
				Player p = Bukkit.getPlayer(id);
				if(!p.getInventory().contains(new ItemStack(Material.COMPASS))){
					ItemStack compass = new ItemStack(Material.COMPASS);
					ItemMeta met = compass.getItemMeta();
					met.setDisplayName(Utils.chat(mess.getString("BowTrackerName")));
					compass.setItemMeta(met);
					p.setCompassTarget(loc);
					p.getInventory().setItem(4,compass);	
				}
			}
		}
	}
	
	public void giveRoleDetective() {
		// The loop runs at most detective times. Each pass either gives the role to the first
		// holder of a pass, or picks a random unassigned player when no one left holds one.
		for(int i=0; i<detective; i++){
			if(players.size() <= 0) {
				return;
			}else if(detectives.size() == detective) {
				return;
			}else if(checkDetectivePass()){
				// Pass holders are found in join order, and only the first match per pass gets the
				// role. With a cap of 2 and one holder, pass one gives that holder the role and
				// pass two picks at random.
				for(UUID id : getPlayers()){
					if(id != null){
						PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(id);
						if(pm.checkDetectives(1)){
							addToRole(Roles.DETECTIVE,id);
							pm.takeDetectivePass(1);
							break;
						}
					}
				}
			}else{
				// The random pick draws from the remaining pool; addToRole then removes that
				// player, so the next pick cannot repeat them.
				Player detec = Bukkit.getPlayer(players.get(ThreadLocalRandom.current().nextInt(0,players.size())));
				addToRole(Roles.DETECTIVE,detec.getUniqueId());
			}
		}
	}

	public void giveRoleMurderer() {
		// Works the same way as giveRoleDetective: pass holders come first, then random picks fill
		// up to assasin.
		for(int i=0; i<assasin; i++){
			if(players.size() <= 0) {
				return;
			}else if(Murderers.size() == assasin) {
				return;
			}else if(checkMurdererPass()){
				for(UUID id : getPlayers()){
					if(id != null){
						PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(id);
						if(pm.checkMurderers(1)){
							addToRole(Roles.MURDERER,id);
							// The murderer pass is spent through takeAssasinPass.
							pm.takeAssasinPass(1);
							break;
						}
					}
				}
			}else{
				Player assa = Bukkit.getPlayer(players.get(ThreadLocalRandom.current().nextInt(0,players.size())));
				addToRole(Roles.MURDERER,assa.getUniqueId());
			}
		}
	}

	public void giveRoleAccomplice() {
		// Same pass-first, then random scheme, capped at accomplice.
		for(int i=0; i<accomplice; i++){
			if(players.size() <= 0) {
				return;
			}else if(accomplices.size() == accomplice) {
				return;
			}else if(checkAccomplicePass()){
				for(UUID id : getPlayers()){
					if(id != null){
						PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(id);
						if(pm.checkAccomplice(1)){
							addToRole(Roles.ACCOMPLICE,id);
							pm.takeAccomplicePass(1);
							break;
						}
					}
				}
			}else{
				Player accomp = Bukkit.getPlayer(players.get(ThreadLocalRandom.current().nextInt(0,players.size())));
				addToRole(Roles.ACCOMPLICE,accomp.getUniqueId());
			}
		}
	}

	public void giveRoleAssisstant() {
		// Same scheme, capped at assistant. addToRole also hands the assistant the gun.
		for(int i=0; i<assistant; i++){
			if(players.size() <= 0) {
				return;
			}else if(assistants.size() == assistant) {
				return;
			}else if(checkAssistantPass()){
				for(UUID id : getPlayers()){
					if(id != null){
						PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(id);
						if(pm.checkAssistant(1)){
							addToRole(Roles.ASSISTANT,id);
							pm.takeAssistantPass(1);
							break;
						}
					}
				}
			}else{
				Player assi = Bukkit.getPlayer(players.get(ThreadLocalRandom.current().nextInt(0,players.size())));
				addToRole(Roles.ASSISTANT,assi.getUniqueId());
			}
		}
	}

	public void giveRoleInnocent() {
		// addToRole removes the player from the list, so always take the first one
		while(players.size() > 0){
			Player innocent = Bukkit.getPlayer(players.get(0));
			addToRole(Roles.INNOCENT,innocent.getUniqueId());
		}
	}

	/**
	 * The cleanup runs 80 ticks (4 seconds) later so the end messages and fireworks can play. The
	 * helper is removed right away.
	 */
	public void reset(){
		// The arena is RESTARTING and its clock stopped from the win on, so a leave, a quit or the
		// clock neither wins the round again nor schedules another reset before the cleanup.
		setStates(ArenaState.RESTARTING);
		setTimeState(TimeState.WAITING);
		new BukkitRunnable(){
			public void run(){
				// Every player in the spectator world is cleared and moved, not only this arena's
				// members.
				if(playersingame.size() > 0){
					for(Player p : getSpectator().getWorld().getPlayers()){
						if(p != null){
							p.getInventory().clear();
							p.setGameMode(GameMode.valueOf(cg.getString("GameModeInGame").toUpperCase()));					
							if(getMainLobby() != null){
								p.teleport(getMainLobby());
							}else{
								p.sendMessage(Utils.chat(mess
										.getString("NotExistLocation")));
							}
							p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
						}
					}
				}
				// Removes everything left in that world, such as gold drops and the hologram
				// stands.
				for(Entity ent : getSpectator().getWorld().getEntities()){
					if(ent != null){
						ent.remove();
					}
				}
				// State stays RESTARTING while the lists are cleared and then goes to WAITING, so add
				// only accepts players once cleanup is done.
				setStates(ArenaState.RESTARTING);
				playersingame.clear();
				Murderers.clear();
				detectives.clear();
				accomplices.clear();
				assistants.clear();
				innocents.clear();
				detecnames.clear();
				assanames.clear();
				accompnames.clear();
				assistnames.clear();
				heroes.clear();
				fakedetectives.clear();
				deads.clear();
				// Stats go too, so the next round starts with fresh entries.
				stat.clear();
				setTimeState(TimeState.WAITING);
				setStates(ArenaState.WAITING);
			}
		}.runTaskLater(AlleNor.getInstance(), 80);
		// Unlike the rest of the cleanup, this runs at once rather than in the delayed task.
		if(death.getHelper(getName()) != null){
			death.removeByArena(getName());
		}	
	}
	
	/**
	 * Same cleanup as reset, but run at once, and it also empties the players pool.
	 */
	public void resetActiveGame(){
		if(playersingame.size() > 0){
			for(Player p : getSpectator().getWorld().getPlayers()){
				if(p != null){
					// The scoreboard is reset only on the main-lobby path; hub-bound players keep
					// theirs.
					if(AlleNor.getInstance().isBugeecordActive()){
						cord.sendPlayerToHub(p);
					} else {
						if(getMainLobby() != null){
							p.teleport(getMainLobby());
							p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
						}else{
							p.sendMessage(Utils.chat(mess
									.getString("NotExistLocation")));
						}
					}
					p.getInventory().clear();
					p.setGameMode(GameMode.valueOf(cg.getString("GameModeInGame").toUpperCase()));					
				}
			}
		}
		for(Entity ent : getSpectator().getWorld().getEntities()){
			if(ent != null){
				ent.remove();
			}
		}
		// RESTARTING and WAITING are set in the same call, so no tick passes between them.
		setStates(ArenaState.RESTARTING);
		playersingame.clear();
		Murderers.clear();
		detectives.clear();
		accomplices.clear();
		assistants.clear();
		innocents.clear();
		detecnames.clear();
		assanames.clear();
		accompnames.clear();
		assistnames.clear();
		heroes.clear();
		fakedetectives.clear();
		deads.clear();
		stat.clear();
		// The lobby list too, so the players of a start that checkLocations stopped can join again.
		players.clear();
		setStates(ArenaState.WAITING);
		setTimeState(TimeState.WAITING);
		if(death.getHelper(getName()) != null){
			death.removeByArena(getName());
		}	
	}
	
	public void checkLocations(){
		// A round needs a corpse point, a mystery-potion point, at least one spawn and at least
		// one gold point; when any is missing, everyone is told and the arena is torn down.
		// Success is only logged to the console.
		if(getCorpse() != null){
			if(getMysterypotions() != null){
				if(getSpawnLocation().size() > 0){
					if(getGoldenLocation().size() > 0){
						Bukkit.getConsoleSender().sendMessage(Utils.chat("&eArena: " +getName()+" Has Begin Sucefully"));
					}else{
						broadcastMessage(mess.getString("ArenaIsIncomplete"));
						resetActiveGame();
					}
				}else{
					broadcastMessage(mess.getString("ArenaIsIncomplete"));
					resetActiveGame();
				}
			}else{
				broadcastMessage(mess.getString("ArenaIsIncomplete"));
				resetActiveGame();
			}
		}else{
			broadcastMessage(mess.getString("ArenaIsIncomplete"));
			resetActiveGame();
		}
	}
	
	public Location getLobby(){
		return lobby;
	}
	
	/**
	 * Setters here return the value they assign.
	 */
	public Location setLobby(Location lobby){
		return this.lobby = lobby;
	}
	
	public Location getMainLobby(){
		return mainlobby;
	}

	public Location setMainLobby(Location mainlobby){
		return this.mainlobby = mainlobby;
	}

	public Location getSpectator(){
		return spectator;
	}

	public Location setSpectator(Location spectator){
		return this.spectator = spectator;
	}

	public Location getCorpse(){
		return corpse;
	}

	public Location setCorpse(Location corpse){
		return this.corpse = corpse;
	}
	
	public List<Location> getGoldenLocation(){
		return golden;
	}

	public boolean addGoldenLocation(Location golden){
		return this.golden.add(golden);
	}

	public List<Location> getSpawnLocation(){
		return spawns;
	}
	
	public boolean addSpawnLocation(Location spawn){
		return spawns.add(spawn);
	}

	/**
	 * The list getters return the live lists, so callers change arena state directly through them.
	 */
	public List<UUID> getPlayers() {
		return players;
	}

	public List<UUID> getPlayersInGame() {
		return playersingame;
	}
	
	public List<UUID> getDetectives() {
		return detectives;
	}

	public List<UUID> getAssistants() {
		return assistants;
	}

	public List<UUID> getMurderers() {
		return Murderers;
	}

	public List<UUID> getAccomplices() {
		return accomplices;
	}

	public List<UUID> getInnocents() {
		return innocents;
	}

	public Roles setRole(Roles roles) {
		return this.roles = roles;
	}

	public Roles getRole() {
		return roles;
	}

	public boolean isRole(Roles roles){
		if(this.roles == roles){
			return true;
		}
		return false;
	}
	public int getMaxAssasins() {
		return assasin;
	}

	public int setMaxAssasins(int assasin){
		return this.assasin = assasin;
	}

	public int getMaxAccomplices() {
		return accomplice;
	}

	public int setMaxAccomplices(int accomplice){
		return this.accomplice = accomplice;
	}

	public int getMaxDetectives() {
		return detective;
	}

	public int setMaxDetectives(int detective){
		return this.detective = detective;
	}

	public int getMaxAssistants() {
		return assistant;
	}

	public int setMaxAssistants(int assistant){
		return this.assistant = assistant;
	}
	
	public int getRequiredPlayers() {
		return requiredplayers;
	}

	public int setRequiredPlayers(int requiredplayers){
		return this.requiredplayers = requiredplayers;
	}

	public int getMaxPlayers() {
		return maxplayers;
	}

	public int setMaxPlayers(int maxplayers){
		return this.maxplayers = maxplayers;
	}

	public ArenaState getState() {
		return state;
	}

	public ArenaState setStates(ArenaState state) {
		return this.state = state;
	}

	public boolean isState(ArenaState state){
		if(this.state == state){
			return true;
		}
		return false;
	}
	
	/**
	 * The configured round length, not the running clock.
	 */
	public int getTimeMinutes(){
		return minutes;
	}
	
	public void setTimeMinutes(int minutes){
		this.minutes = minutes;
	}
	
	public int getTimeSeconds(){
		return seconds;
	}
	
	public void setTimeSeconds(int seconds){
		this.seconds = seconds;
	}

	public List<String> getHeroes(){
		return heroes;
	}

	/**
	 * Each capped role returns without doing anything once its list reaches the cap; innocents
	 * have no cap.
	 */
	public void addToRole(Roles role,UUID id){
		switch(role){
		case MURDERER:
			if(Murderers.size() == assasin) return;
			// Removing from the pool is what lets the give-role loops and giveRoleInnocent finish.
			players.remove(id);
			Murderers.add(id);
			assanames.add(Bukkit.getPlayer(id).getName() + " ");
			// The title and chat message wait 20 ticks (one second) and look the player up again
			// when they run.
			new BukkitRunnable(){
				public void run(){
					api.sendTitle(Bukkit.getPlayer(id), Utils.chat(mess.getString("Roles.Murderer.Title")), Utils.chat(mess.getString("Roles.Murderer.Subtitle")), 0, 60, 0);	
					Bukkit.getPlayer(id).sendMessage(Utils.chat(mess.getString("YouRoleIs").replace("%role%", mess.getString("Roles.Murderer.Title")).replace("[PREFIX]",getPrefix())));
					cancel();
				}
			}.runTaskLater(AlleNor.getInstance(), 20);		
			break;
		case DETECTIVE:
			if(detectives.size() == detective) return;
			players.remove(id);
			detectives.add(id);
			detecnames.add(Bukkit.getPlayer(id).getName() + " ");
			// Detectives get the bow at assignment, which is why players are cleared before roles
			// are given.
			addBow(Bukkit.getPlayer(id));
			new BukkitRunnable(){
				public void run(){
					api.sendTitle(Bukkit.getPlayer(id), Utils.chat(mess.getString("Roles.Detective.Title")), Utils.chat(mess.getString("Roles.Detective.Subtitle")), 0, 60, 0);
					Bukkit.getPlayer(id).sendMessage(Utils.chat(mess.getString("YouRoleIs").replace("%role%", mess.getString("Roles.Detective.Title")).replace("[PREFIX]",getPrefix())));
					cancel();
				}
			}.runTaskLater(AlleNor.getInstance(), 20);
			break;
		case ACCOMPLICE:
			if(accomplices.size() == accomplice) return;
			players.remove(id);
			accomplices.add(id);
			accompnames.add(Bukkit.getPlayer(id).getName() + " ");
			new BukkitRunnable(){
				public void run(){
					api.sendTitle(Bukkit.getPlayer(id), Utils.chat(mess.getString("Roles.Accompilce.Title")), Utils.chat(mess.getString("Roles.Accompilce.Subtitle")), 0, 60, 0);
					Bukkit.getPlayer(id).sendMessage(Utils.chat(mess.getString("YouRoleIs").replace("%role%", mess.getString("Roles.Accompilce.Title")).replace("[PREFIX]",getPrefix())));
					cancel();
				}
			}.runTaskLater(AlleNor.getInstance(), 20);
			break;
		case INNOCENT:
			players.remove(id);
			innocents.add(id);
			new BukkitRunnable(){
				public void run(){
					api.sendTitle(Bukkit.getPlayer(id), Utils.chat(mess.getString("Roles.Innocent.Title")), Utils.chat(mess.getString("Roles.Innocent.Subtitle")), 0, 60, 0);
					Bukkit.getPlayer(id).sendMessage(Utils.chat(mess.getString("YouRoleIs").replace("%role%", mess.getString("Roles.Innocent.Title")).replace("[PREFIX]",getPrefix())));
					cancel();
				}
			}.runTaskLater(AlleNor.getInstance(), 20);
			break;
		case ASSISTANT:
			if(assistants.size() == assistant) return;
			players.remove(id);
			assistants.add(id);
			assistnames.add(Bukkit.getPlayer(id).getName() + " ");
			addGun(Bukkit.getPlayer(id));
			new BukkitRunnable(){
				public void run(){
					api.sendTitle(Bukkit.getPlayer(id), Utils.chat(mess.getString("Roles.Assistant.Title")), Utils.chat(mess.getString("Roles.Assistant.Subtitle")), 0, 60, 0);
					Bukkit.getPlayer(id).sendMessage(Utils.chat(mess.getString("YouRoleIs").replace("%role%", mess.getString("Roles.Assistant.Title")).replace("[PREFIX]",getPrefix())));
					cancel();
				}
			}.runTaskLater(AlleNor.getInstance(), 20);
			break;
		default:
			break;
		}
	}

	public void performandReward(int amount,Player player, Rewards reward){
		PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(player.getUniqueId());
		// Every listed reward pays the same amount through giveMoney, and the default pays
		// nothing; for example, 50 with INNOCENT gives 50.
		switch(reward){
		case Murderer:
			pm.giveMoney(amount);
			break;
		case DETECTIVE:
			pm.giveMoney(amount);
			break;
		case ACCOMPLICE:
			pm.giveMoney(amount);
			break;
		case ASSISTANT:
			pm.giveMoney(amount);
			break;
		case INNOCENT:
			pm.giveMoney(amount);
			break;
		default:
			break;
		}
	}

	public void broadcastMessage(String message) {
		// Goes to all of playersingame, spectators included, after colour translation.
		for(UUID u : getPlayersInGame()) {
			if(u != null){
				Player p = Bukkit.getPlayer(u);
				p.sendMessage(Utils.chat(message));
			}
		}
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name = name;
	}

	public String getPrefix(){
		return prefix;
	}
	
	public void setPrefix(String prefix){
		this.prefix = prefix;
	}
	
	public HashMap<UUID, Stats> getStat(){
		return stat;
	}
	
	/**
	 * Returns null for a player with no registered stats.
	 */
	public Stats getStat(UUID id){
		return stat.get(id);
	}

	public void registerNewStat(UUID id){
		stat.put(id,new Stats(0,0));
	}
	
	public boolean existStat(UUID id){
		return stat.containsKey(id);
	}
	
	public List<String> getDetectiveNames(){
		return detecnames;
	}

	public List<String> getMurderersNames(){
		return assanames;
	}

	public List<String> getAccomplicesNames(){
		return accompnames;
	}

	public List<String> getAssistantsNames(){
		return assistnames;
	}

	public int getWaitimer(){
		return waittimer;
	}

	public int setWaitimer(int timer){
		return this.waittimer = timer;
	}

	public List<UUID> getFakeDetectives(){
		return fakedetectives;
	}

	public Location getMysterypotions() {
		return mysterypotions;
	}

	public void setMysterypotions(Location mysterypotions) {
		this.mysterypotions = mysterypotions;
	}

	/**
	 * The loop returns on its first pass, so this gives the first listed player, or null when the
	 * list is empty; the methods below work the same way.
	 */
	public Player getPlayersInnocents(){
		for(UUID id : getInnocents()){
			return Bukkit.getPlayer(id);	
		}
		return null;
	}

	public Player getPlayersMurderers(){
		for(UUID id : getMurderers()){
			return Bukkit.getPlayer(id);	
		}
		return null;
	}

	public Player getPlayersDetectives(){
		for(UUID id : getDetectives()){
			return Bukkit.getPlayer(id);	
		}
		return null;
	}

	public Player getPlayersAssisstants(){
		for(UUID id : getAssistants()){
			return Bukkit.getPlayer(id);	
		}
		return null;
	}

	public Player getPlayersAccomplices(){
		for(UUID id : getAccomplices()){
			return Bukkit.getPlayer(id);	
		}
		return null;
	}

	public Player getPlayersFakeDetectives(){
		for(UUID id : getFakeDetectives()){
			return Bukkit.getPlayer(id);	
		}
		return null;
	}

	public Player getPlayersInGameP(){
		for(UUID id : getPlayersInGame()){
			return Bukkit.getPlayer(id);	
		}
		return null;
	}

	public List<UUID> getDeadPlayers() {
		return deads;
	}

	public boolean isDetective(UUID id){
		return detectives.contains(id);
	}

	public boolean isMurderer(UUID id){
		return Murderers.contains(id);
	}

	public boolean isAccomplice(UUID id){
		return accomplices.contains(id);
	}

	public boolean isAssistant(UUID id){
		return assistants.contains(id);
	}

	public boolean isInnocent(UUID id){
		return innocents.contains(id);
	}
	
	public boolean isFakeDetective(UUID id){
		return fakedetectives.contains(id);
	}

	public boolean isDead(UUID id){
		return deads.contains(id);
	}

	/**
	 * True as soon as any player still in the pool holds at least one detective pass; the other
	 * pass checks follow the same pattern.
	 */
	public boolean checkDetectivePass(){
		for(UUID id : getPlayers()){
			PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(id);
			if(pm.checkDetectives(1)){
				return true;
			}
		}
		return false;
	}

	public boolean checkMurdererPass(){
		for(UUID id : getPlayers()){
			PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(id);
			if(pm.checkMurderers(1)){
				return true;
			}
		}
		return false;
	}

	public boolean checkAccomplicePass(){
		for(UUID id : getPlayers()){
			PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(id);
			if(pm.checkAccomplice(1)){
				return true;
			}
		}
		return false;
	}

	public boolean checkAssistantPass(){
		for(UUID id : getPlayers()){
			PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(id);
			if(pm.checkAssistant(1)){
				return true;
			}
		}
		return false;
	}

	public boolean winnerInnocents(){
		// Innocents win when the murderers and accomplices are all gone and at least one innocent
		// remains.
		if(Murderers.size() == 0 && accomplices.size() == 0 && innocents.size() > 0){
			return true;
		}
		return false;
	}

	public boolean winnerDetectives(){
		// innocents must be empty too, so with murderers and accomplices gone and 2 innocents and
		// 1 detective left, winnerInnocents holds and this does not.
		if(Murderers.size() == 0 && accomplices.size() == 0 && innocents.size() == 0 && assistants.size() == 0 && detectives.size() > 0){
			return true;
		}
		return false;
	}

	public boolean winnerDetectivesAndAssistants(){
		if(Murderers.size() == 0 && accomplices.size() == 0 && innocents.size() == 0 && assistants.size() > 0 && detectives.size() > 0){
			return true;
		}
		return false;
	}

	public boolean winnerAssistants(){
		if(Murderers.size() == 0 && accomplices.size() == 0 && innocents.size() == 0 && detectives.size() == 0 && assistants.size() > 0){
			return true;
		}
		return false;
	}

	public boolean winnerMurderers(){
		// The murderer side wins only when every other role list is empty; fake detectives are not
		// counted in any outcome.
		if(detectives.size() == 0 && assistants.size() == 0 && innocents.size() == 0 && accomplices.size() == 0 && Murderers.size() > 0){
			return true;
		}
		return false;
	}

	public boolean winnerMurderersAndAccomplices(){
		if(detectives.size() == 0 && assistants.size() == 0 && innocents.size() == 0 && accomplices.size() > 0 && Murderers.size() > 0){
			return true;
		}
		return false;
	}

	public boolean winnerAccomplices(){
		if(detectives.size() == 0 && assistants.size() == 0 && innocents.size() == 0 && Murderers.size() == 0 && accomplices.size() > 0){
			return true;
		}
		return false;
	}

	public boolean noOneWin(){
		// True only when all five role lists are empty, for example when the last players of each
		// side died together.
		if(detectives.size() == 0 && assistants.size() == 0 && innocents.size() == 0 && Murderers.size() == 0 && accomplices.size() == 0){
			return true;
		}
		return false;
	}

	/**
	 * The outcomes are checked in a fixed order: innocents, the murderer side, the detective side,
	 * an empty game and then no winner. The first match ends the round, and if none matches the
	 * round goes on.
	 */
	public void checkInOneWasWin(){
		String detectivesline = mess.getString("DetectivesEnd");
		String murderersline = mess.getString("MurderersEnd");
		String accomplicesline = mess.getString("AccomplicesEnd");
		String assistantsline = mess.getString("AssistantsEnd");
		String heroe = mess.getString("Heroes");
		String winner = mess.getString("Winners");
		String winnerassasin = mess.getString("Murderers");
		String winnerdetective = mess.getString("Detectives");
		String winnerplayer = mess.getString("Players");
		if(winnerInnocents()){
			activeFireWork();		
			// Each header gets the stored names appended; a MurderersEnd header with names A and B
			// becomes the header followed by "A B ".
			for(String detective : detecnames){
				detectivesline = detectivesline + detective;
			}
			for(String Murderer : assanames){
				murderersline = murderersline + Murderer;
			}
			for(String accomplice : accompnames){
				accomplicesline = accomplicesline + accomplice;
			}
			for(String assistant : assistnames){
				assistantsline = assistantsline + assistant;
			}
			for(String hero : heroes){
				heroe = heroe + hero;
			}
			winner = winner + winnerplayer;
			for(Player p : getSpectator().getWorld().getPlayers()){
				if(p != null){
					p.sendMessage(Utils.chat(winner));
					p.sendMessage(Utils.chat(murderersline));
					p.sendMessage(Utils.chat(detectivesline));
					p.sendMessage(Utils.chat(accomplicesline));
					p.sendMessage(Utils.chat(assistantsline));
					p.sendMessage(Utils.chat(heroe));
					// Wins are credited only to players still alive in the spectator world, so on
					// an innocent win the dead murderers get none.
					if(p.getGameMode() != GameMode.SPECTATOR){
						PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
						pm.addWins(1);
					}
				}
			}
			reset();
		} else if(winnerMurderers() || winnerAccomplices() || winnerMurderersAndAccomplices()){
			activeFireWork();
			for(String detective : detecnames){
				detectivesline = detectivesline + detective;
			}
			for(String Murderer : assanames){
				murderersline = murderersline + Murderer;
			}
			for(String accomplice : accompnames){
				accomplicesline = accomplicesline + accomplice;
			}
			for(String assistant : assistnames){
				assistantsline = assistantsline + assistant;
			}
			for(String hero : heroes){
				heroe = heroe + hero;
			}
			winner = winner + winnerassasin;
			for(Player p : getSpectator().getWorld().getPlayers()){
				if(p != null){
					p.sendMessage(Utils.chat(winner));
					p.sendMessage(Utils.chat(murderersline));
					p.sendMessage(Utils.chat(detectivesline));
					p.sendMessage(Utils.chat(accomplicesline));
					p.sendMessage(Utils.chat(assistantsline));
					p.sendMessage(Utils.chat(heroe));
					if(p.getGameMode() != GameMode.SPECTATOR){
						PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
						pm.addWins(1);
					}
				}
			}
			reset();
		} else if(winnerDetectives() || winnerAssistants() || winnerDetectivesAndAssistants()){
			activeFireWork();
			for(String detective : detecnames){
				detectivesline = detectivesline + detective;
			}
			for(String Murderer : assanames){
				murderersline = murderersline + Murderer;
			}
			for(String accomplice : accompnames){
				accomplicesline = accomplicesline + accomplice;
			}
			for(String assistant : assistnames){
				assistantsline = assistantsline + assistant;
			}
			for(String hero : heroes){
				heroe = heroe + hero;
			}
			winner = winner + winnerdetective;
			for(Player p : getSpectator().getWorld().getPlayers()){
				if(p != null){
					p.sendMessage(Utils.chat(winner));
					p.sendMessage(Utils.chat(murderersline));
					p.sendMessage(Utils.chat(detectivesline));
					p.sendMessage(Utils.chat(accomplicesline));
					p.sendMessage(Utils.chat(assistantsline));
					p.sendMessage(Utils.chat(heroe));
					if(p.getGameMode() != GameMode.SPECTATOR){
						PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
						pm.addWins(1);
					}
				}
			}
			reset();
		} else if(playersingame.size() == 0){
			reset();
		} else if(noOneWin()){
			reset();
		}
	}
	
	public void activeFireWork(){
		Utils.fireworkToWin(this);
	}
	
	public void createHologram(){
		// The clone keeps the stored anchor from moving while the lines are placed.
		Location p1 = getMysterypotions().clone();
		List<String> lines = mess.getStringList("MysteryPotions");
		// The stack starts one block per line above the anchor, and each stand goes 0.5 below the
		// one before. With 3 lines and an anchor at Y 64, the stands sit at 67, 66.5 and 66.
		p1.setY(p1.getY()+lines.size());
		for(int i=0; i<lines.size(); i++){	
			ArmorStand stand = p1.getWorld().spawn(p1, ArmorStand.class);
			stand.setCustomNameVisible(true);
			stand.setCustomName(Utils.chat(lines.get(i)));
			// The stands are invisible and have no gravity, so only their floating names show and
			// they stay in place.
			stand.setVisible(false);
			stand.setGravity(false);		
			p1.setY(stand.getLocation().getY()-0.5);
		}
	}
	
	public TimeState getTimeState(){
		return timeState;
	}
	
	public void setTimeState(TimeState timeState){
		this.timeState = timeState;
	}
}
