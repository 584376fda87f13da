/*
 * Turns /mma subcommands from a player into edits of arenas.yml. onCommand checks, in this order,
 * the sender, the help case, a known subcommand, the edit permission and the argument count. It
 * then either reloads through the game manager, creates an arena entry, or applies one change
 * through set, setLocation or addLocation. Every edit loads arenas.yml afresh from the config
 * manager and writes the whole configuration back, so no arena state is kept between commands.
 */
package commands.arena;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import util.Utils;

/**
 * Handles /murdermysteryadmin and /mma for players only: creates and edits arenas in arenas.yml,
 * in the format GameManager.loadArenas reads, and reloads them.
 */
public class ArenaCmd implements CommandExecutor {

	/**
	 * Captured when the executor is built, so messages set later through setMessages are not seen
	 * through this field.
	 */
	private FileConfiguration mes = AlleNorConfigManager.getInstance().getMessages();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(Utils.chat("&cOnly Players can send this Command"));
			return false;
		}
		Player p = (Player) sender;
		// An empty command and help both show the help, behind a permission of their own that is
		// separate from the edit permission.
		if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
			if (p.hasPermission("mm.admin.help")) {
				sendHelp(p);
			} else {
				p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
			}
			return true;
		}
		String sub = args[0].toLowerCase();
		// Unknown subcommands get the help without any permission check; only known ones reach the
		// edit permission below.
		if (!sub.equals("create") && !sub.equals("set") && !sub.equals("setloc") && !sub.equals("add")
				&& !sub.equals("reload")) {
			p.sendMessage(Utils.chat("&cWrong Command, Avaliable Commands"));
			sendHelp(p);
			return true;
		}
		if (!p.hasPermission("mm.admin.edit.arena")) {
			p.sendMessage(Utils.chat(mes.getString("YouDontHavePermission")));
			return true;
		}
		if (sub.equals("reload")) {
			// An IOException from the loader is only printed, so the player gets no reply in that
			// case.
			try {
				AlleNor.getGameManager().loadArenas();
				p.sendMessage(Utils.chat("&aArenas reloaded"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		}
		// Create takes exactly the name, set needs at least a key and a value (prefix may take
		// more words), and setloc and add take exactly a type; e.g. /mma set a1 minplayers 4 gives
		// args.length 4.
		if ((sub.equals("create") && args.length != 2) || (sub.equals("set") && args.length < 4)
				|| ((sub.equals("setloc") || sub.equals("add")) && args.length != 3)) {
			p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
			return true;
		}
		AlleNorConfigManager cm = AlleNorConfigManager.getInstance();
		FileConfiguration base = cm.getArenas();
		// The arena name is used unchanged as a path segment, and YAML keys are case-sensitive, so
		// a1 and A1 are separate arenas.
		String path = "arenas." + args[1];
		// Setting single paths on the loaded file means create on an existing name overwrites
		// name, world and worldtype and keeps every other key.
		if (sub.equals("create")) {
			World world = p.getWorld();
			base.set(path + ".name", args[1]);
			base.set(path + ".world", world.getName());
			base.set(path + ".worldtype", world.getEnvironment().name());
			cm.saveArenas(base);
			p.sendMessage(Utils.chat("&aArena &e" + args[1] + " &acreated"));
			return true;
		}
		// Every edit other than create needs the arena entry to exist already.
		if (!base.contains(path)) {
			p.sendMessage(Utils.chat(mes.getString("DoesNotExist")));
			return true;
		}
		boolean done;
		if (sub.equals("set")) {
			done = set(base, path, args);
		} else if (sub.equals("setloc")) {
			done = setLocation(base, path, args[2].toLowerCase(), p.getLocation());
		} else {
			done = addLocation(base, path, args[2].toLowerCase(), p.getLocation());
		}
		// The file is written only when the edit succeeded, so a rejected key, type or value
		// leaves arenas.yml as it was.
		if (done) {
			cm.saveArenas(base);
			p.sendMessage(Utils.chat("&aArena &e" + args[1] + " &aupdated"));
		} else {
			p.sendMessage(Utils.chat(mes.getString("InvalidArgs")));
		}
		return true;
	}

	/**
	 * The prefix takes the rest of the line as text; the other keys take one whole number.
	 * Returns false for an unknown key or a value that is not a number.
	 */
	private boolean set(FileConfiguration base, String path, String[] args) {
		// Lower-cased, so MinPlayers and minplayers match the same key.
		String key = args[2].toLowerCase();
		if (key.equals("prefix")) {
			StringBuilder prefix = new StringBuilder(args[3]);
			for (int i = 4; i < args.length; i++) {
				prefix.append(" ").append(args[i]);
			}
			base.set(path + ".prefix", prefix.toString());
			return true;
		}
		// Numeric keys take exactly one value; /mma set a1 minutes 5 extra is rejected.
		if (args.length != 4) {
			return false;
		}
		String value = args[3];
		if (!key.equals("minplayers") && !key.equals("maxplayers") && !key.equals("waitimer")
				&& !key.equals("minutes") && !key.equals("seconds") && !key.equals("murderers")
				&& !key.equals("detectives") && !key.equals("accomplices") && !key.equals("assistants")) {
			return false;
		}
		try {
			// Stored as an int, so 05 is saved as 5.
			base.set(path + "." + key, Integer.parseInt(value));
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The lobby and the main lobby keep their own world; the other points use the arena's world.
	 * The mystery potions point has no rotation.
	 */
	private boolean setLocation(FileConfiguration base, String path, String type, Location loc) {
		// The caller has already lower-cased the type; only these five are accepted.
		if (!type.equals("lobby") && !type.equals("mainlobby") && !type.equals("spectator")
				&& !type.equals("corpse") && !type.equals("mysterypotions")) {
			return false;
		}
		String at = path + "." + type;
		if (type.equals("lobby") || type.equals("mainlobby")) {
			base.set(at + ".world", loc.getWorld().getName());
		}
		base.set(at + ".x", loc.getX());
		base.set(at + ".y", loc.getY());
		base.set(at + ".z", loc.getZ());
		if (!type.equals("mysterypotions")) {
			// Yaw and pitch are floats, widened to double before they are stored.
			base.set(at + ".yaw", (double) loc.getYaw());
			base.set(at + ".pitch", (double) loc.getPitch());
		}
		return true;
	}

	/**
	 * Appends a spawn as x:y:z:yaw:pitch or a gold drop as x:y:z.
	 */
	private boolean addLocation(FileConfiguration base, String path, String type, Location loc) {
		// A player at 1.5, 64.0, -2.5 gives 1.5:64.0:-2.5; a spawn with yaw 90 and pitch 0 then
		// becomes 1.5:64.0:-2.5:90.0:0.0.
		String point = loc.getX() + ":" + loc.getY() + ":" + loc.getZ();
		if (type.equals("spawn")) {
			point = point + ":" + loc.getYaw() + ":" + loc.getPitch();
		} else if (!type.equals("gold")) {
			return false;
		}
		// Copied into a new list before appending. Duplicates are kept, so the same spot added
		// twice is stored twice.
		List<String> points = new ArrayList<>(base.getStringList(path + "." + type));
		points.add(point);
		base.set(path + "." + type, points);
		return true;
	}

	/**
	 * The keys and types listed here match the checks in set, setLocation and addLocation.
	 */
	private void sendHelp(Player p) {
		p.sendMessage(Utils.chat("&c/mma &ecreate <arena>"));
		p.sendMessage(Utils.chat("&c/mma &eset <arena> prefix <text>"));
		p.sendMessage(Utils.chat("&c/mma &eset <arena> <minplayers|maxplayers|waitimer|minutes|seconds> <number>"));
		p.sendMessage(Utils.chat("&c/mma &eset <arena> <murderers|detectives|accomplices|assistants> <number>"));
		p.sendMessage(Utils.chat("&c/mma &esetloc <arena> <lobby|mainlobby|spectator|corpse|mysterypotions>"));
		p.sendMessage(Utils.chat("&c/mma &eadd <arena> <spawn|gold>"));
		p.sendMessage(Utils.chat("&c/mma &ereload"));
	}
}
