package allenor.managers;

import java.io.IOException;

import epic.main.AlleNor;
import epic.main.PlayerDataManager;
import epic.main.ServerTest;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** Rounds in arena "test" with one player per role letter: M murderer, D detective, A accomplice, S assistant, I innocent. */
public abstract class RoundBase extends ServerTest {

	/** Starts the round (passes fix the roles; m and a get the gold weapon), ticks past the knife, spreads the players along x. */
	protected Player[] play(String roles) throws IOException {
		// Role counts come from the letters after upper-casing. For example "MDaI" gives 1
		// detective, 1 accomplice and 0 assistants. Maxplayers goes to 5 so five-letter rosters
		// fit.
		String u = roles.toUpperCase();
		install("arenas.yml", ARENA.replace("detectives: 1", "detectives: " + u.replaceAll("[^D]", "").length())
				.replace("accomplices: 0", "accomplices: " + u.replaceAll("[^A]", "").length())
				.replace("assistants: 0", "assistants: " + u.replaceAll("[^S]", "").length()).replace("maxplayers: 4", "maxplayers: 5"));
		start();
		Player[] ps = new Player[roles.length()];
		for (int i = 0; i < ps.length; i++) {
			// Names are letter plus index, such as "M0" or "D1". The original case is kept because
			// replay reads it.
			ps[i] = op(roles.charAt(i) + "" + i);
		}
		return replay(ps);
	}

	/** Plays another round with the same players; the first letter of each name gives the role. */
	protected Player[] replay(Player... ps) {
		for (int i = 0; i < ps.length; i++) {
			PlayerDataManager pm = pm(ps[i]);
			// The fall-through is needed: 'm' adds multiplier two and then the assassin pass, and
			// 'a' adds multiplier one and then the accomplice pass. 'I' gets nothing.
			switch (ps[i].getName().charAt(0)) {
			case 'm': pm.addGoldMultiplierTwo(1);
			case 'M': pm.addAssasinPass(1); break;
			case 'D': pm.addDetectivePass(1); break;
			case 'a': pm.addGoldMultiplierOne(1);
			case 'A': pm.addAccomplicePass(1); break;
			case 'S': pm.addAssistantPass(1);
			}
		}
		startRound(ps);
		// Callers attack with slot 8 right after this, so the wait must cover the weapon handout.
		server.tick(160);
		for (int i = 0; i < ps.length; i++) {
			// Player i stands at x = 10*i, so the fifth player is at x = 40.
			ps[i].teleport(at(i * 10, 64, 0));
		}
		return ps;
	}

	protected Player op(String name) {
		Player p = server.join(name);
		p.setOp(true);
		return p;
	}

	protected PlayerDataManager pm(Player p) {
		return AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
	}

	protected int count(Player p, Material m) {
		int n = 0;
		for (ItemStack s : p.getInventory().getContents()) {
			// Empty slots are null and count as zero.
			n += s != null && s.getType() == m ? s.getAmount() : 0;
		}
		return n;
	}

	protected Location at(double x, double y, double z, float yaw) {
		Location l = at(x, y, z);
		l.setYaw(yaw);
		return l;
	}
}
