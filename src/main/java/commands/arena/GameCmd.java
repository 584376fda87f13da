/*
 * Handles the player subcommands of /allenor and /mm by argument count. With no arguments it
 * prints usage. With any arguments it first prints correction lists for a bare join, an unknown
 * top type or an unknown subcommand. Two-argument forms then run join, arenas list and top, and
 * one-argument forms run leave, menu, shop, help, stats and randomjoin. Arena state comes from the
 * shared GameManager, leaderboards from Leaderboard, and configurable texts from the messages file
 * in mes. The checks are separate ifs, not an else chain, so one command passes through several of
 * them and each acts only when its own name and count match.
 */
package commands.arena;

import com.google.common.collect.Lists;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;
import epic.main.PlayerDataManager;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import allenor.managers.Arena;
import allenor.managers.GameManager;
import allenor.managers.MenuArenaManager;
import allenor.managers.ShopManager;
import allenor.managers.leaderboards.Leader;
import allenor.managers.leaderboards.Leaderboard;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import util.Utils;

@SuppressWarnings("deprecation")
public class GameCmd implements CommandExecutor {

	/**
	 * The messages file is captured when the executor is built; each reply looks up its key here.
	 */
	private FileConfiguration mes = AlleNorConfigManager.getInstance().getMessages();

	/**
	 * Handles /allenor and /mm for players only; console senders get a message and false.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			GameManager gm = AlleNor.getGameManager();
			// Both command names run the same code; any other command routed here does nothing and
			// still returns true.
			if (cmd.getName().equalsIgnoreCase("allenor") || cmd.getName().equalsIgnoreCase("mm")) {
				if (args.length == 0) {
					if (p.hasPermission("mm.user")) {
						p.sendMessage(Utils.chat("&c/mm &ejoin <arena>"));
						p.sendMessage(Utils.chat("&c/mm &erandomjoin"));
						p.sendMessage(Utils.chat("&c/mm &emenu"));
						p.sendMessage(Utils.chat("&c/mm &eleave"));
						p.sendMessage(Utils.chat("&c/mm &eshop"));
						p.sendMessage(Utils.chat("&c/mm &earenas list"));
						p.sendMessage(Utils.chat("&c/mm &estats"));
						p.sendMessage(Utils.chat("&c/mm &etop <type>"));
					} else {
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
				}
				// These correction messages do not end handling: processing goes on to the count
				// checks, where an unknown name matches nothing, and a one-argument top or join
				// has no handler there, so the message is all the player sees.
				if (args.length >0) {
					if (args[0].equalsIgnoreCase("join") && args.length == 1) {
						p.sendMessage(Utils.chat("&cWrong Command,Missing Args &b<name>"
								+ " &cUse: &e/mm &ejoin <arena>"));
					}
					// args.length < 2 is tested first, so the || short-circuits before args[1] is
					// read on a bare /mm top.
					if(args[0].equalsIgnoreCase("top") && (args.length < 2 || (!args[1].equalsIgnoreCase("money") && !args[1].equalsIgnoreCase("kills")
							&& !args[1].equalsIgnoreCase("deaths") && !args[1].equalsIgnoreCase("wins") && !args[1].equalsIgnoreCase("losses")))) {
						p.sendMessage(Utils.chat("&cWrong Command, Avaliable Leaderboards"));
						p.sendMessage(Utils.chat("&eMoney"));
						p.sendMessage(Utils.chat("&eKills"));
						p.sendMessage(Utils.chat("&eDeaths"));
						p.sendMessage(Utils.chat("&eWins"));
						p.sendMessage(Utils.chat("&eLosses"));
					}
					if(!args[0].equalsIgnoreCase("join") && !args[0].equalsIgnoreCase("randomjoin") && !args[0].equalsIgnoreCase("shop")
							&& !args[0].equalsIgnoreCase("menu") && !args[0].equalsIgnoreCase("stats") && !args[0].equalsIgnoreCase("arenas")
							&& !args[0].equalsIgnoreCase("help")
							&& !args[0].equalsIgnoreCase("leave") && !args[0].equalsIgnoreCase("top")) {
						p.sendMessage(Utils.chat("&cWrong Command, Avaliable Commands"));
						p.sendMessage(Utils.chat("&c/mm &ejoin <arena>"));
						p.sendMessage(Utils.chat("&c/mm &erandomjoin"));
						p.sendMessage(Utils.chat("&c/mm &emenu"));
						p.sendMessage(Utils.chat("&c/mm &eleave"));
						p.sendMessage(Utils.chat("&c/mm &eshop"));
						p.sendMessage(Utils.chat("&c/mm &earenas list"));
						p.sendMessage(Utils.chat("&c/mm &estats"));
						p.sendMessage(Utils.chat("&c/mm &etop <type>"));
					}
				}
				// Each permission check below is tested for any two-argument command before its
				// subcommand name is compared, so a player without mm.user.arenas.list who runs
				// /mm join a also gets that denial message.
				if (args.length == 2) {
					if(p.hasPermission("mm.user.join")) {
						if (args[0].equalsIgnoreCase("join")) {
							String name = args[1];
							// A StringIndexOutOfBoundsException thrown while checking or joining
							// the named arena is answered with InvalidArgs instead of failing the
							// command.
							try {
								if (gm.exists(name)) {
									if (!gm.isInArena(p)) {
										gm.getArena(name).add(p);
									} else {
										p.sendMessage(Utils.chat(mes.getString("YouAreAlreadyInAnArena")));
									}
								} else {
									p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
								}
							} catch (StringIndexOutOfBoundsException e) {
								p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
							}
						}
					} else {
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
					if(p.hasPermission("mm.user.arenas.list")) {
						if(args[0].equalsIgnoreCase("arenas") && args[1].equalsIgnoreCase("list")) {
							// Arena names are copied from the GameManager map's key set, so the
							// listing follows that map's iteration order.
							List<String> arenas = Lists.newArrayList(gm.getArenas().keySet());
							p.sendMessage(Utils.chat("&aArenas: "));
							for(String s : arenas) {
								p.sendMessage(Utils.chat("&e- &c" + s));
							}
						}
					} else {
						p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
					}
					if(p.hasPermission("mm.user.tops")) {
						if(args[0].equalsIgnoreCase("top")) {
							if(args[1].equalsIgnoreCase("money")){
								// Every top branch follows one pattern: fetch the list from
								// Leaderboard, order it through the leaderboard instance, print
								// the header, then number the entries.
								List<Leader> money = Leaderboard.getMoney();
								AlleNor.getLeaderboard().orderMoney();
								p.sendMessage(Utils.chat(mes.getString("LeadersOfMoney")));
								// The rank starts at 1 and the break fires when the pre-increment
								// reaches 10, so the loop stops right after printing #9 and at
								// most nine entries are shown.
								int i = 1;
								for (Leader leader : money) {
									// Names are resolved through Bukkit.getOfflinePlayer by UUID,
									// so players who are offline are still listed.
									StringBuilder build = new StringBuilder(Utils.chat(" &e" +
										Bukkit.getOfflinePlayer(leader.getId()).getName() +
											" &d"));
										build.append(leader.getMoney());
									p.sendMessage(Utils.chat("&b #" + i + build.toString()));
									if (++i == 10) {
										break;
									}
								}
							}
							if(args[1].equalsIgnoreCase("wins")){
								List<Leader> wins = Leaderboard.getWins();
								AlleNor.getLeaderboard().orderWins();
								p.sendMessage(Utils.chat(mes.getString("LeadersOfWins")));
								int i = 1;
								for (Leader leader : wins) {
									StringBuilder build = new StringBuilder(Utils.chat(" &e" +
										Bukkit.getOfflinePlayer(leader.getId()).getName() +
										" &d"));
									build.append(leader.getWins());
									p.sendMessage(Utils.chat("&b #" + i + build.toString()));
									if (++i == 10) {
										break;
									}
								}
							}
							if(args[1].equalsIgnoreCase("losses")){
								List<Leader> losses = Leaderboard.getLosses();
								AlleNor.getLeaderboard().orderLosses();
								p.sendMessage(Utils.chat(mes.getString("LeadersOfLosses")));
								int i = 1;
								for (Leader leader : losses) {
									StringBuilder build = new StringBuilder(Utils.chat(" &e" +
										Bukkit.getOfflinePlayer(leader.getId()).getName() +
										" &d"));
									build.append(leader.getLosses());
									p.sendMessage(Utils.chat("&b #" + i + build.toString()));
									if (++i == 10) {
										break;
									}
								}
							}
							if(args[1].equalsIgnoreCase("kills")){
								List<Leader> kills = Leaderboard.getKills();
								AlleNor.getLeaderboard().orderKills();
								p.sendMessage(Utils.chat(mes.getString("LeadersOfKills")));
								int i = 1;
								for (Leader leader : kills) {
									StringBuilder build = new StringBuilder(Utils.chat(" &e" +
										Bukkit.getOfflinePlayer(leader.getId()).getName() +
										" &d"));
									build.append(leader.getKills());
									p.sendMessage(Utils.chat("&b #" + i + build.toString()));
									if (++i == 10) {
										break;
									}
								}
							}
							if(args[1].equalsIgnoreCase("deaths")){
								List<Leader> deaths = Leaderboard.getDeaths();
								AlleNor.getLeaderboard().orderDeaths();
								p.sendMessage(Utils.chat(mes.getString("LeadersOfDeaths")));
								int i = 1;
								for (Leader leader : deaths) {
									StringBuilder build = new StringBuilder(Utils.chat(" &e" +
										Bukkit.getOfflinePlayer(leader.getId()).getName() +
										" &d"));
									build.append(leader.getDeaths());
									p.sendMessage(Utils.chat("&b #" + i + build.toString()));
									if (++i == 10) {
										break;
									}
								}
							}
						}
					}
				}

				if (args.length == 1) {
					if(args[0].equalsIgnoreCase("leave")) {
						if(p.hasPermission("mm.user.leave")) {
							if (gm.isInArena(p)) {
								gm.getArenaByPlayer(p).leave(p);
							} else {
								p.sendMessage(Utils.chat(mes.getString("YouAreNotInAArena")));
							}
						} else {
							p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
						}
					}
					if (args[0].equalsIgnoreCase("menu")) {
						if(p.hasPermission("mm.user.menu")) {
							MenuArenaManager mma = AlleNor.getArenaManager();
							p.openInventory(mma.getArenas());
						} else {
							p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
						}
					}
					if(args[0].equalsIgnoreCase("shop")) {
						if(p.hasPermission("mm.user.shop")) {
							ShopManager sp = AlleNor.getShopManager();
							p.openInventory(sp.getShopInventory());
						} else {
							p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
						}
					}
					// This help list omits top, unlike the usage list printed for /mm alone.
					if (args[0].equalsIgnoreCase("help")) {
						if(p.hasPermission("mm.user.help")) {
							p.sendMessage(Utils.chat("&c/mm &ejoin"));
							p.sendMessage(Utils.chat("&c/mm &erandomjoin"));
							p.sendMessage(Utils.chat("&c/mm &emenu"));
							p.sendMessage(Utils.chat("&c/mm &eleave"));
							p.sendMessage(Utils.chat("&c/mm &eshop"));
							p.sendMessage(Utils.chat("&c/mm &earenas list"));
							p.sendMessage(Utils.chat("&c/mm &estats"));
						} else {
							p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
						}
					}
					if (args[0].equalsIgnoreCase("stats")) {
						if(p.hasPermission("mm.user.stats")) {
							// Each line of the Stats message list is sent separately with its five
							// placeholders filled from the player's persistent data; the data
							// manager is looked up again for every line.
							for (String s : mes.getStringList("Stats")) {
								PlayerDataManager pm = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
								p.sendMessage(Utils.chat(s.replace("%kills%", String.valueOf(pm.getKills()))
										.replace("%deaths%", String.valueOf(pm.getDeaths()))
										.replace("%money%", String.valueOf(pm.getMoney()))
										.replace("%wins%", String.valueOf(pm.getWins()))
										.replace("%losses%", String.valueOf(pm.getLosses()))));
							}
						} else {
							p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
						}
					}
					if (args[0].equalsIgnoreCase("randomjoin")) {
						if(p.hasPermission("mm.user.randomjoin")) {
							List<String> avales = Lists.newArrayList(gm.getArenas().keySet());
							// With no arenas there is none to join, and a player already in an arena
							// joins no other; otherwise a random arena name is picked.
							if (avales.isEmpty() || gm.isInArena(p)) {
								p.sendMessage(Utils.chat(mes.getString(avales.isEmpty() ? "DoesNotExist" : "YouAreAlreadyInAnArena")));
								return true;
							}
							// A random index in [0, size) picks the arena. If that arena has
							// nobody in game, a second independent draw is made and that arena is
							// joined whatever its player count, so it may be the same empty arena.
							// Example: with arenas A empty and B busy, a first draw of A leads to
							// B only if the second draw lands on B.
							Arena arena = gm.getArena(avales.get(ThreadLocalRandom.current().nextInt(avales.size())));
							if (arena.getPlayersInGame().size() > 0) {
								arena.add(p);
							} else {
								arena = gm.getArena(avales.get(ThreadLocalRandom.current().nextInt(avales.size())));
								arena.add(p);
							}
						} else {
							p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
						}
					}
				}
			}
			// Player senders always get true, so Bukkit never prints the command's usage for them;
			// the console path returns false instead.
			return true;
		} else {
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&cOnly Players can send Commands for ZendeVan"));
			return false;
		}
	}
}
