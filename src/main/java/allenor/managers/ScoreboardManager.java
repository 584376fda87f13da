/*
 * Builds and refreshes a sidebar scoreboard for one arena, or for the main lobby when built
 * without an arena. Each of up to 16 sidebar lines is a team whose single entry is a string of
 * colour codes that prints nothing. The visible text goes in the team's suffix, and the line's
 * score sets its position. Each update method reads a list of lines from the messages config and
 * fills its placeholders from arena, player and helper data. It writes them through setSlot and
 * then gives this same board to the player. Construction must run first, because it registers the
 * teams that removeEntry expects to find.
 */
package allenor.managers;

import epic.main.AlleNor;
import epic.main.AlleNorConfigManager;

import zendevan.api.ZendeVan;

import java.text.NumberFormat;
import java.util.List;
import java.util.UUID;

import allenor.handlers.OnDeath;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import util.Utils;

public class ScoreboardManager
{

    /**
     * Null when built with the no-arg constructor. In that case only updateLobby and the methods
     * that do not read the arena can be used.
     */
    private Arena arena;
    /**
     * Read once at construction; every message key used below is looked up in this configuration.
     */
    private FileConfiguration mes = AlleNorConfigManager.getInstance().getMessages();
    /**
     * Uses the default locale, so 1234 formats as "1,234" under an English locale.
     */
    private NumberFormat nf = NumberFormat.getInstance();
    private ZendeVan api = AlleNor.getAPI();

    private Scoreboard board;
    private Objective objective;


    public ScoreboardManager(Arena arena)
    {
        this.arena = arena;

        // Each manager owns its own board, so its lines never mix with those of another manager.
        board = Bukkit.getScoreboardManager().getNewScoreboard();
        // With a dummy criterion, scores change only when setSlot sets them.
        objective = board.registerNewObjective("test", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName(Utils.chat(mes.getString("ScoreboardName").replace("[PREFIX]",
                arena.getPrefix())));
        createTeams();
    }

    public ScoreboardManager()
    {

        board = Bukkit.getScoreboardManager().getNewScoreboard();
        objective = board.registerNewObjective("test", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName(Utils.chat(mes.getString("MainName")));
        createTeams();
    }

    public Arena getArena()
    {
        return arena;
    }

    public void createTeams()
    {
        // Registers SLOT_0 to SLOT_15. A second call would fail, because Bukkit refuses a team
        // name that is already registered. Slot 16 is left to setSlot, which registers missing
        // teams on demand.
        for (int i = 0; i < 16; i++)
        {
            Team team = board.registerNewTeam("SLOT_" + i);
            team.addEntry(getEntry(i));
        }

    }

    public void updateLobby(UUID id)
    {
        List<String> scoreboards = mes.getStringList("Main");
        updateScoreboard(scoreboards);

        for (int i = 0; i < scoreboards.size(); i++)
        {
            // Line i goes to slot size - i. With three lines, they take scores 3, 2 and 1, so the
            // first config line sits at the top of the sidebar. Every statistic is filled with a
            // formatted zero here.
            setSlot(scoreboards.size() - i, Utils.chat(scoreboards.get(i).replace("%wins%", nf.format(0)).replace(
                    "%losses%",
                    nf.format(0)).replace("%kills%", nf.format(0)).replace("%deaths%",
                    nf.format(0)).replace("%money%", nf.format(0)).replace(
                    "%%player", nf.format(0))));

        }
        // Bukkit.getPlayer returns null for a player who is not online, so id must belong to an
        // online player.
        Bukkit.getPlayer(id).setScoreboard(board);


    }

    public void updateWaitingLobby(
            UUID id)
    {
        List<String> scoreboards = mes.getStringList("LobbyScoreabord");
        updateScoreboard(scoreboards);

        for (int i = 0; i < scoreboards.size(); i++)
        {
            setSlot(scoreboards.size() - i, Utils.chat(scoreboards.get(i).replace("%time%",
                    arena.getFormat()).replace("%state%", getState()).replace("%players%",
                    nf.format(arena.getPlayers().size())).replace("%maxplayers%",
                    nf.format(arena.getMaxPlayers()))));
        }

        // Every player handled by this manager gets the same board object, so all of them see the
        // lines from the most recent update.
        Bukkit.getPlayer(id).setScoreboard(getBoard());

    }

    public void updateStaringLobby(UUID id)
    {

        List<String> lobbyst = mes.getStringList("LobbyScoreabordToStart");
        updateScoreboard(lobbyst);
        for (int i = 0; i < lobbyst.size(); i++)
        {
            // Uses the same slot mapping as the waiting lobby, with the remaining time taken from
            // arena.getFormat().
            setSlot(lobbyst.size() - i, Utils.chat(lobbyst.get(i).replace("time", arena.getFormat()).replace("%state%", getState()).replace(
                    "%players%", nf.format(arena.getPlayers().size())).replace("%maxplayers%", nf.format(arena.getMaxPlayers()))));
        }

        Bukkit.getPlayer(id).setScoreboard(getBoard());


    }

    public void updateGame(UUID id)
    {
        api.getTeam(Bukkit.getPlayer(id), board);

        List<String> scoreboard = mes.getStringList("GameScoreboard");
        updateScoreboard(scoreboard);
        // %points% shows the player's gold from arena.getStat(id) and %kills% shows their kill
        // count; both go through the default-locale format.
        for (int i = 0; i < scoreboard.size(); i++)
        {
            // On the game board "%arenastate%" is the arena state and "%state%" the bow status.
            setSlot(scoreboard.size() - i, Utils.chat(scoreboard.get(i).replace("time",
                    "").replace("%players%", nf.format(
                    arena.getPlayersInGame().size())).replace("%maxplayers%", nf.format(arena.getMaxPlayers())).replace("%role%",
                    getRole(
                            id)).replace("%arenastate%", getState()).replace("%state%", getBow()).replace("%accomplices%",
                    nf.format(arena.getAccomplices().size())).replace("%detectives%",
                    nf.format(arena.getDetectives().size())).replace("%assistants%",
                    nf.format(arena.getAssistants().size())).replace("%murderers%",
                    nf.format(arena.getMurderers().size())).replace("%points%",
                    nf.format(arena.getStat(id).getGold())).replace("%kills%",
                    nf.format(arena.getStat(id).getKills()))));

        }

        Bukkit.getPlayer(id).setScoreboard(getBoard());


    }

    public String getRole(UUID id)
    {

        // The checks run in a fixed order and the first match wins. A player flagged as both
        // accomplice and dead therefore shows as Accomplice. A player in no group gets an empty
        // string.
        if (arena.isAccomplice(id))
        {
            return mes.getString("Accomplice");

        }
        if (arena.isAssistant(id))
        {
            return mes.getString("Assistant");

        }
        if (arena.isDead(id))
        {
            return mes.getString("Dead");

        }
        if (arena.isDetective(id))
        {
            return mes.getString("Detective");

        }
        if (arena.isInnocent(id))
        {
            return mes.getString("Innocent");

        }
        if (arena.isMurderer(id))
        {
            return mes.getString("Murderer");

        }

        return "";
    }

    /**
     * With no helper registered for this arena, or an available one, the available message is
     * returned; otherwise the occupied message.
     */
    public String getBow()
    {

        OnDeath death = AlleNor.getDeathManager();
        // Helpers are looked up in the death manager by arena name.
        Helper h = death.getHelper(arena.getName());
        if (h == null)
        {
            return mes.getString("BowAvaliable");
        }
        if (h.isAvaliable())
        {
            return mes.getString("BowAvaliable");

        } else if (!h.isAvaliable())
        {
            return mes.getString("BowOccupied");

        }


        return null;
    }

    public String getState()
    {

        // Each state maps to the message key of the same name; any other state yields null.
        ArenaState s = arena.getState();
        switch (s)
        {
            case WAITING:
                return mes.getString("WAITING");


            case STARTING:
                return mes.getString("STARTING");


            case INGAME:
                return mes.getString("INGAME");

            case RESTARTING:
                return mes.getString("RESTARTING");

            default:
                break;
        }

        return null;
    }

    /**
     * Reads indices 0 to 15, or fewer when the list is shorter. A null entry detaches that slot's
     * entry from its team.
     */
    public void updateScoreboard(List<String> list)
    {
        for (int i = 0; i < 16 && i < list.size(); i++)
        {

            String s = list.get(i);
            if (s == null)
            {
                removeEntry(i);
            }

        }
    }

    public void setSlot(int slot, String line)
    {
        // If the slot's team does not exist yet, it is registered with the slot's entry.
        Team team = board.getTeam("SLOT_" + slot);
        if (team == null)
        {
            team = board.registerNewTeam("SLOT_" + slot);
            team.addEntry(getEntry(slot));
        }

        // lines longer than 16 characters are not shown
        if (line.length() > 16)
        {

            return;
        }

        team.setSuffix(line);
        // The score is the slot number itself, and the sidebar orders lines from highest score to
        // lowest. The objective is fetched from the board's sidebar slot rather than the field, so
        // any board passed to setBoard needs a sidebar objective.
        board.getObjective(DisplaySlot.SIDEBAR).getScore(getEntry(slot)).setScore(slot);

    }

    public String getEntry(int slot)
    {
        // For slot 3 this yields the blue code followed by the white code. The codes print
        // nothing, so the entry stays invisible yet unique per slot, and the visible text comes
        // from the team suffix.
        return "" + getChatColor(slot) + ChatColor.WHITE;
    }

    public void removeEntry(int slot)
    {
        Team team = board.getTeam("SLOT_" + slot);
        // The team must already exist, since getTeam returns null otherwise; createTeams provides
        // SLOT_0 to SLOT_15.
        team.removeEntry(getEntry(slot));

    }

    public ChatColor getChatColor(int slot)
    {
        // Slots 1 to 16 map to sixteen distinct colours, which keeps every entry unique; any other
        // slot yields null.
        switch (slot)
        {
            case 1:
                return ChatColor.AQUA;
            case 2:
                return ChatColor.BLACK;
            case 3:
                return ChatColor.BLUE;
            case 4:
                return ChatColor.DARK_AQUA;
            case 5:
                return ChatColor.DARK_BLUE;
            case 6:
                return ChatColor.DARK_GRAY;
            case 7:
                return ChatColor.DARK_GREEN;
            case 8:
                return ChatColor.DARK_PURPLE;
            case 9:
                return ChatColor.DARK_RED;
            case 10:
                return ChatColor.GOLD;
            case 11:
                return ChatColor.GRAY;
            case 12:
                return ChatColor.GREEN;
            case 13:
                return ChatColor.LIGHT_PURPLE;
            case 14:
                return ChatColor.RED;
            case 15:
                return ChatColor.YELLOW;
            case 16:
                return ChatColor.WHITE;

        }
        return null;
    }

    public Scoreboard getBoard()
    {
        return board;
    }

    public void setBoard(Scoreboard board)
    {
        // Teams are not re-registered on the new board. setSlot adds them when needed, but
        // removeEntry needs them to be present already.
        this.board = board;
    }

    public Objective getObjective()
    {
        return objective;
    }

    public void setObjective(Objective objective)
    {
        this.objective = objective;
    }

}
