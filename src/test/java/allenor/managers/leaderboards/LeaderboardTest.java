/*
 * Checks the stats and top commands. Figures stored in a player's data file appear in stats. Top
 * lists nine players per board, highest first, or lists the boards when the name is missing or
 * unknown.
 */
package allenor.managers.leaderboards;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import epic.main.AlleNor;
import epic.main.PlayerDataManager;
import epic.main.ServerTest;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class LeaderboardTest extends ServerTest {

	@Test
	public void statsShowTheStoredFigures() throws Exception {
		// The file is named by the UUID that a Player called Alice gets, which the later join
		// shares.
		install("playerdata/" + new Player("Alice").getUniqueId() + ".yml", "money: 120\nkills: 4\ndeaths: 2\nwins: 3\nlosses: 1\n");
		start();
		Player alice = server.join("Alice");
		alice.setOp(true);
		String out = ChatColor.stripColor(String.join("\n", run(alice, "mm stats")));
		for (String s : new String[] {"Money: 120", "Kills: 4", "Deaths: 2", "Wins: 3", "Losses: 1"}) {
			assertTrue(out.contains(s), out);
		}
	}

	@Test
	public void topListsNinePlayersHighestFirstAndAWrongBoardGetsTheBoards() throws Exception {
		start();
		Player p0 = null;
		for (int i = 0; i < 10; i++) {
			Player p = server.join("P" + i);
			p0 = p0 == null ? p : p0;
			// figure of player i on board k: (i + 2k) % 10, set after the boards were loaded
			PlayerDataManager d = AlleNor.getInstance().getPlayerDataManager(p.getUniqueId());
			d.giveMoney(i);
			d.addKills((i + 2) % 10);
			d.addDeaths((i + 4) % 10);
			d.addWins((i + 6) % 10);
			d.addLosses((i + 8) % 10);
		}
		p0.setOp(true);
		String[] boards = {"Money", "Kills", "Deaths", "Wins", "Losses"};
		for (int k = 0; k < 5; k++) {
			List<String> out = run(p0, "mm top " + boards[k].toLowerCase());
			assertEquals(10, out.size(), boards[k]);
			assertEquals(message("LeadersOf" + boards[k]), out.get(0));
			for (int j = 1; j <= 9; j++) {
				// Rank j shows 10 - j, and the player i with (i + 2k) % 10 equal to that is (20 -
				// j - 2k) % 10. For example, on Kills at rank 1 the value is 9 and the player is
				// P7. The player whose figure is 0 is not shown.
				assertEquals(" #" + j + " P" + ((20 - j - 2 * k) % 10) + " " + (10 - j), ChatColor.stripColor(out.get(j)));
			}
		}
		List<String> list = run(p0, "mm top");
		assertEquals(6, list.size());
		assertEquals(util.Utils.chat("&eLosses"), list.get(5));
		// An unknown board name gives the same list.
		assertEquals(list, run(p0, "mm top best"));
	}
}
