/*
 * Keeps every arena in one static map keyed by arena name and answers lookups against it: by name,
 * by colour-translated prefix, and by which arena's player list holds a given player's UUID.
 * loadArenas rebuilds the map from the arenas config file. For each entry it loads that entry's
 * world, reads counts and locations, and runs a fixed chain of checks; only an entry that passes
 * them all is registered and given the next menu slot. The event listeners call isInArena and
 * getArenaByPlayer, which both scan getPlayersInGame, so they agree on membership. randomJoin and
 * clearAllArenas act on the registered arenas as a whole.
 */
package allenor.managers;

import com.google.common.collect.Lists;

import epic.main.AlleNorConfigManager;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.yaml.snakeyaml.error.YAMLException;

import util.Utils;

public class GameManager {

    /**
     * Static, so every GameManager instance reads and writes the same registry. Keys are arena
     * names; registerArenas is the only place here that adds entries, and loadArenas clears the
     * map before reloading.
     */
    private static HashMap<String, Arena> arenas = new HashMap<>();
    /**
     * Formats the numbers in console log lines with the default locale's grouping, e.g. 1500
     * prints as 1,500 in an English locale. It is per instance, unlike the map.
     */
    private NumberFormat nf = NumberFormat.getInstance();

    /**
     * Builds an Arena from the loaded values and stores it under its name. The parameter order
     * differs from the Arena constructor's: minutes and seconds move ahead of cd, and golds ahead
     * of spawn, so callers must pass values in this method's order.
     */
    public Arena registerArenas(String name, String prefix, int minplayers, int maxplayers, int Murderers, int detectives, int accomplices, int assistants, int cd, List<Location> spawn, List<Location> golds, Location lobby, Location mainlobby, Location spectator,Location corpse, Location mysterypotions, int minutes, int seconds)
    {
        Arena arena = new Arena(name, prefix, minplayers, maxplayers, minutes, seconds,cd, Murderers, detectives, accomplices, assistants, lobby, mainlobby, spectator, corpse, mysterypotions, golds, spawn);
        // HashMap.put replaces any arena already stored under the same name, so a later entry with
        // a repeated name wins.
        arenas.put(name, arena);
        return arena;
    }

    /**
     * Returns null when no arena is registered under that exact, case-sensitive name.
     */
    public Arena getArena(String name) {
        return arenas.get(name);
    }

    /**
     * Returns the arena removed, or null if the name was not registered.
     */
    public Arena remove(String name) {
        return arenas.remove(name);
    }

    public boolean exists(String name)
    {
        return arenas.containsKey(name);
    }

    /**
     * Hands out the registry map itself, not a copy, so changes made through it alter the shared
     * state that every lookup here reads.
     */
    public HashMap<String, Arena> getArenas()
    {
        return arenas;
    }

    /**
     * Matches each stored prefix against cont after Utils.chat has processed it, so callers pass
     * the raw text and the comparison is made on the converted form. The first match wins; with
     * duplicate prefixes, which one is returned follows HashMap order, which is unspecified.
     * Returns null when nothing matches.
     */
    public Arena getContentOf(String cont)
    {
        for (Arena arena : this.arenas.values())
        {
            if(arena.getPrefix().equals(Utils.chat(cont)))
            {
                return arena;
            }
        }
        return null;
    }

    /**
     * Same search as getArenaByPlayer, but it walks the keys and looks each arena up again by
     * name. Returns the first arena whose in-game list holds the player's UUID, or null.
     */
    public Arena getByName(Player p)
    {
        for(String s :arenas.keySet())
        {
            Arena arena = getArena(s);
            List<UUID> players = arena.getPlayersInGame();
            if (players.contains(p.getUniqueId()))
                return arena;
        }
        return null;
    }

    /**
     * Unlike the other player lookups, this one checks getPlayers rather than getPlayersInGame.
     * Returns null when no arena's list holds the UUID.
     */
    public Arena getByEntity(Entity ent) {
        // The cast throws ClassCastException for any entity that is not a Player, so callers must
        // pass players only.
        Player p = (Player)ent;
        for (Arena arena : getArenas().values()) {
            List<UUID> players = arena.getPlayers();
            if (players.contains(p.getUniqueId()))
                return arena;
        }
        return null;
    }

    /**
     * True as soon as any arena's in-game list contains the player's UUID. Each call scans every
     * arena, so the cost grows with the number of arenas times the players per list.
     */
    public boolean isInArena(Player p)
    {
        for (Arena arena : arenas.values())
        {
            List<UUID> players = arena.getPlayersInGame();
            if (players.contains(p.getUniqueId()))
                return true;
        }
        return false;
    }

    /**
     * Sends the DoesNotExist message when no arena is registered; otherwise it puts the player
     * into one arena chosen at random.
     */
    public void randomJoin(Player p)
    {
        // A list copy of the keys gives index access for the random pick.
        List<String> avaliables = Lists.newArrayList(arenas.keySet());
        // With no arenas registered there is none to join.
        if (avaliables.isEmpty())
        {
            p.sendMessage(Utils.chat(AlleNorConfigManager.getInstance().getMessages().getString("DoesNotExist")));
            return;
        }
        // nextInt(n) returns 0 to n-1, and the key set has the same size as the list, so the index
        // is always in range; with three arenas it is 0, 1 or 2.
        Arena arena = getArena(avaliables.get(ThreadLocalRandom.current().nextInt(arenas.keySet().size())));
        // An arena whose in-game list already has players takes the player at once.
        if(arena.getPlayersInGame().size() > 0)
        {
            arena.add(p);
        }else{
            // Otherwise the loop stops at the first arena with an empty in-game list, adds the
            // player to the arena picked above, and ends. The picked arena's list was just seen
            // empty, so the loop reaches at least that arena.
            for (Arena inaval : arenas.values())
            {
                if(inaval == null)continue;
                if(inaval.getPlayersInGame().size() > 0)continue;
                arena.add(p);
                break;
            }
        }
    }

    /**
     * Returns the first arena whose in-game list holds the player's UUID, or null. Respawns calls
     * this only after isInArena, which checks the same list, so there it finds an arena.
     */
    public Arena getArenaByPlayer(Player p)
    {
        for (Arena arena : arenas.values())
        {
            List<UUID> players = arena.getPlayersInGame();
            if(players.contains(p.getUniqueId()))
                return arena;
        }
        return null;
    }

    /**
     * Rebuilds the registry from the arenas file. Entries load one after another; a bad entry is
     * logged to the console and skipped while the rest continue. A number in a spawn or gold
     * string that Double.valueOf or Float.valueOf cannot parse throws NumberFormatException, which
     * is not caught here, so it ends the load at that entry.
     */
    public void loadArenas() throws IOException {
        // Cleared first, so a reload drops arenas that are no longer in the file, and a missing
        // file or section leaves the map empty.
        arenas.clear();

        // When the file is absent, only the red console message at the end is written.
        if(AlleNorConfigManager.getInstance().getArenasFile().exists())
        {
            try {
                FileConfiguration base = AlleNorConfigManager.getInstance().getArenas();
                // With no arenas section there is nothing to load, and the method returns with an
                // empty map.
                if(base.getConfigurationSection("arenas")!= null)
                {
                    // Next free menu slot. It advances only when an arena registers, so slots run
                    // 0, 1, 2 with no gaps, even when entries in between are rejected.
                    int i = 0;
                    // getKeys(false) gives only the direct children of arenas, one per arena
                    // entry; the arena's name comes from each entry's name field, not from the
                    // key.
                    for(String key : base.getConfigurationSection("arenas").getKeys(false))
                    {
                        //name
                        String name = base.getString("arenas."+key+".name");

                        //world
                        String world = base.getString("arenas."+key+".world");
                        // An entry without a world field is skipped with no console message at
                        // all.
                        if(world != null)
                        {
                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Loading World for Arena "+name+ " World: "+world);
                            WorldManager wm = new WorldManager();
                            // The type is upper-cased, so "nether" resolves to NETHER. An entry with
                            // an unknown or missing worldtype is skipped, and the next one loads.
                            World.Environment type;
                            try {
                                type = World.Environment.valueOf(base.getString("arenas."+key+".worldtype").toUpperCase());
                            } catch (IllegalArgumentException | NullPointerException e) {
                                Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena "+name+" &cWorld Type Could not be "+base.getString("arenas."+key+".worldtype")));
                                continue;
                            }
                            Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE+"Loading WorldMap for Arena "+name);
                            // The world is loaded here, before any Location below looks it up by
                            // name with Bukkit.getWorld, which returns null for a world that is
                            // not loaded. This runs even for entries that later fail validation.
                            wm.loadWorld(world, type);

                            //minplayers
                            int minplayers = base.getInt("arenas."+key+".minplayers");
                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Loading Minplayers "+ nf.format(minplayers) +" for Arena "+name);
                            //maxplayers
                            int maxplayers = base.getInt("arenas."+key+".maxplayers");
                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Loading Maxplayers "+ nf.format(maxplayers)+" for Arena "+name);
                            //prefix
                            String prefix = base.getString("arenas."+key+".prefix");
                            Bukkit.getConsoleSender().sendMessage(Utils.chat("&bLoading Prefix for Arena "+name+" &bPrefix: "+prefix));
                            //waitimer (Timer of start)
                            int waitimer = base.getInt("arenas."+key+".waitimer");
                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+ "Loading Waitimer "+ nf.format(waitimer) +" for Arena "+ name);
                            //minutes (Minutes of game)
                            int minutes = base.getInt("arenas."+key+".minutes");
                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Loading Minutes the Game "+ nf.format(minutes) +" Arena: "+ name);
                            //seconds
                            int seconds = base.getInt("arenas."+key+".seconds");
                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+ "Loading Seconds the Game "+ nf.format(seconds) +" Arena: "+ name);

                            //murder quantity
                            int murderers = base.getInt("arenas."+key+".murderers");
                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Loading Quantity the Murderers for Arena "+ name +" Murderers: "+nf.format(murderers));
                            //detectives quantity
                            int detectives = base.getInt("arenas."+key+".detectives");
                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Loading Quantity the Detectives for Arena "+ name +" Detectives: "+nf.format(detectives));
                            //accomplices quantity
                            int accomplices = base.getInt("arenas."+key+".accomplices");
                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Loading Quantity the Accomplices for Arena "+ name +" Accomplices: "+nf.format(accomplices));
                            //Assitsants quantity
                            int assistants = base.getInt("arenas."+key+".assistants");
                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Loading Quantity the Assistants for Arena "+ name +" Assistants: "+nf.format(assistants));


                            //spawns
                            List<String> loc = base.getStringList("arenas."+key+".spawn");
                            List<Location> spawns = new ArrayList<>();
                            spawns.clear();

                            //gold drops
                            List<String> gold = base.getStringList("arenas."+key+".gold");
                            List<Location> golds = new ArrayList<>();
                            golds.clear();

                            for(String s : loc)
                            {
                                String[] get = s.split(":");
                                // A string with any other part count is logged and skipped. split
                                // drops trailing empty parts, so 1:2:3:4: counts as four parts and
                                // is skipped.
                                if(get.length == 5) {
                                    double x = Double.valueOf(get[0]);
                                    double y = Double.valueOf(get[1]);
                                    double z = Double.valueOf(get[2]);

                                    // Yaw is the fourth part and pitch the fifth, and the Location
                                    // constructor takes yaw before pitch.
                                    float pitch = Float.valueOf(get[4]);
                                    float yaw = Float.valueOf(get[3]);

                                    Location spawn = new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
                                    spawns.add(spawn);
                                }else {
                                    Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Missing Args for Spawn location" );
                                }
                            }

                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Loading Spawns Locations for "+name+" Spawns Quantity: "+nf.format(spawns.size()));
                            //Load Dropable Gold
                            for(String s : gold)
                            {
                                // Gold strings hold only x:y:z, e.g. 5:70:5, so these Locations
                                // get a yaw and pitch of 0.
                                String[] get = s.split(":");
                                if(get.length == 3) {
                                    double x = Double.valueOf(get[0]);
                                    double y = Double.valueOf(get[1]);
                                    double z = Double.valueOf(get[2]);
                                    Location golddrop = new Location(Bukkit.getWorld(world), x, y, z);
                                    golds.add(golddrop);
                                }else {
                                    Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Missing Args for Gold drop location" );
                                }
                            }
                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Loading Gold Drop Locations for "+name+" Drops Quantity: "+nf.format(golds.size()));
                            //lobby
                            double lobbyx = base.getDouble("arenas."+key+".lobby.x");
                            double lobbyy = base.getDouble("arenas."+key+".lobby.y");
                            double lobbyz = base.getDouble("arenas."+key+".lobby.z");
                            float lobbyp =(float) base.getDouble("arenas."+key+".lobby.pitch");
                            float lobbyyaw = (float)base.getDouble("arenas."+key+".lobby.yaw");
                            // The lobby and main lobby take their world from their own world
                            // field, while corpse, mysterypotions and spectator use the arena's
                            // world.
                            String wlobby = base.getString("arenas."+key+".lobby.world");
                            Location lobby = base.contains("arenas."+key+".lobby") ? new Location(Bukkit.getWorld(wlobby), lobbyx, lobbyy, lobbyz, lobbyyaw, lobbyp) : null;
                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Loading Lobby Location for Arena "+ name);

                            //mainlobby
                            double mlobbyx = base.getDouble("arenas."+key+".mainlobby.x");
                            double mlobbyy = base.getDouble("arenas."+key+".mainlobby.y");
                            double mlobbyz = base.getDouble("arenas."+key+".mainlobby.z");
                            float mlobbyp =(float) base.getDouble("arenas."+key+".mainlobby.pitch");
                            float mlobbyyaw = (float)base.getDouble("arenas."+key+".mainlobby.yaw");
                            String wmain = base.getString("arenas."+key+".mainlobby.world");
                            Location mainlobby = base.contains("arenas."+key+".mainlobby") ? new Location(Bukkit.getWorld(wmain), mlobbyx, mlobbyy, mlobbyz, mlobbyyaw, mlobbyp) : null;
                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Loading MainLobby Location for Arena "+ name);

                            //corpse
                            double cx = base.getDouble("arenas."+key+".corpse.x");
                            double cy = base.getDouble("arenas."+key+".corpse.y");
                            double cz = base.getDouble("arenas."+key+".corpse.z");
                            float cp =(float) base.getDouble("arenas."+key+".corpse.pitch");
                            float cyaw = (float)base.getDouble("arenas."+key+".corpse.yaw");
                            Location corpse = base.contains("arenas."+key+".corpse") ? new Location(Bukkit.getWorld(world), cx, cy, cz, cyaw, cp) : null;
                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Loading Spectator Location for Arena "+ name);

                            //mysterypotions
                            double mx = base.getDouble("arenas."+key+".mysterypotions.x");
                            double my = base.getDouble("arenas."+key+".mysterypotions.y");
                            double mz = base.getDouble("arenas."+key+".mysterypotions.z");
                            // Only x, y and z are read here, so this Location has a yaw and pitch
                            // of 0.
                            Location mysterypotions = base.contains("arenas."+key+".mysterypotions") ? new Location(Bukkit.getWorld(world), mx, my, mz) : null;
                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Loading MysteryPotions Location for Arena "+ name);

                            //spectator
                            double sx = base.getDouble("arenas."+key+".spectator.x");
                            double sy = base.getDouble("arenas."+key+".spectator.y");
                            double sz = base.getDouble("arenas."+key+".spectator.z");
                            float sp =(float) base.getDouble("arenas."+key+".spectator.pitch");
                            float syaw = (float)base.getDouble("arenas."+key+".spectator.yaw");
                            Location spectator = base.contains("arenas."+key+".spectator") ? new Location(Bukkit.getWorld(world), sx, sy, sz, syaw, sp) : null;
                            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+"Loading Spectator Location for Arena "+ name);

                            // The checks run in this order, and the first that fails logs its
                            // message and skips the entry: name, minplayers, maxplayers, gold
                            // count, spawn count, spawns against minplayers, waitimer, detectives,
                            // murderers, accomplices, assistants, minutes, seconds, prefix, then
                            // lobby, mainlobby, corpse, mysterypotions and spectator.
                            if(name != null) {
                                if(minplayers >= 0)
                                {
                                    // Strictly greater: minplayers 4 with maxplayers 4 is
                                    // rejected, while maxplayers 5 passes.
                                    if(maxplayers > minplayers)
                                    {
                                        // At least one parsed gold location is required; strings
                                        // skipped for a wrong part count do not count.
                                        if(golds.size() > 0)
                                        {
                                            if (spawns.size() > 0)
                                            {
                                                // Every required player needs a spawn: minplayers 4
                                                // with three parsed spawns is rejected.
                                                if(spawns.size() >= minplayers)
                                                {
                                                    // Zero fails here, and getInt gives 0 when the key
                                                    // is missing.
                                                    if (waitimer > 0)
                                                    {
                                                        if (detectives >= 0) {
                                                           if (murderers >= 0) {
                                                               if (accomplices >= 0) {
                                                                   if(assistants >= 0)
                                                                   {
                                                                       if(minutes >= 0)
                                                                       {
                                                                           if(seconds >= 0)
                                                                           {
                                                                               if (prefix != null)
                                                                               {
                                                                                   if (lobby != null)
                                                                                   {
                                                                                       if (mainlobby != null)
                                                                                       {
                                                                                           if(corpse != null)
                                                                                           {
                                                                                               if(mysterypotions != null)
                                                                                               {
                                                                                                   if (spectator != null) {
                                                                                                       // Arguments are listed in registerArenas order;
                                                                                                       // waitimer goes in as its cd parameter.
                                                                                                       Arena arena = registerArenas(name, prefix,//name, prefix
                                                                                                               minplayers, maxplayers, //minplayers, maxplayers
                                                                                                               murderers, detectives, //murderes, detectives
                                                                                                               accomplices, assistants, //accomplices, assitsants
                                                                                                               waitimer, spawns, golds, lobby,//waitimer, spawns, golds, lobby
                                                                                                               mainlobby, spectator,//mainlobby, spectator
                                                                                                               corpse, mysterypotions, //corpse, mysterypotions,
                                                                                                               minutes, seconds // minutes, seconds
                                                                                                       );
                                                                                                       // The same Arena object is also stored in
                                                                                                       // MenuArenaManager's menu under key i.
                                                                                                       MenuArenaManager.getMenu().put(i, arena);
                                                                                                       i++;
                                                                                                       Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena " + prefix + " &aSuccefully Loaded!"));
                                                                                                   } else {
                                                                                                       Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena " + prefix + " &c need a Spectator Location"));
                                                                                                   }
                                                                                               }else {
                                                                                                   Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena " + prefix + " &c need a MysteryPotion Location"));
                                                                                               }
                                                                                           }else {
                                                                                               Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena " + prefix + " &c need a Corpse Location"));
                                                                                           }
                                                                                       }else {
                                                                                           Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena " + prefix + " &c need a MainLobby Location"));
                                                                                       }
                                                                                   }else {
                                                                                       Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena " + prefix + " &c need a Lobby Location"));
                                                                                   }
                                                                               }
                                                                               else
                                                                               {
                                                                                   Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena "+name+" &cPrefix Could not be null"));
                                                                               }
                                                                           }
                                                                           else
                                                                           {
                                                                               Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena "+name+" &cSeconds Could not be less than 0"));
                                                                           }
                                                                       }
                                                                       else
                                                                       {
                                                                           Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena "+name+" &cMinutes Could not be less than 0"));
                                                                       }
                                                                   }
                                                                   else
                                                                   {
                                                                       Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena "+name+" &cAssistants Could not be less than 0"));
                                                                   }
                                                               }else{
                                                                   Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena "+name+" &cAccomplices Could not be less than 0"));
                                                               }
                                                           }else{
                                                               Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena "+name+" &cMurderers Could not be less than 0"));
                                                           }

                                                        }else{
                                                            Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena "+name+" &cDetectives Could not be less than 0"));

                                                        }
                                                    }
                                                    else
                                                    {
                                                        Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena "+name+" &cCountdown Could not be less than 0"));
                                                    }
                                                }
                                                else
                                                {
                                                    Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena "+name+" &cThe Amount of Spawns Could not be less than MinPlayers"));
                                                }
                                            }
                                            else
                                            {
                                                Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena "+name+" &cThe Amount of Spawns Could not be less than 0"));
                                            }
                                        }
                                        else
                                        {
                                            Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena "+name+" &cThe Amount of Gold Drop Could not be less than 0"));
                                        }
                                    }
                                    else
                                    {
                                        Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena "+name+" &cThe Amount of MaxPlayers Could not be less than MinPlayers"));
                                    }
                                }
                                else
                                {
                                    Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena "+name+" &cThe Amount of MinPlayers Could not be less than 0"));
                                }
                            }
                            else
                            {
                                Bukkit.getConsoleSender().sendMessage(Utils.chat("&aArena "+name+" &cThe Name Of Arena Could not be Null"));

                            }
                        }
                    }
                }
            }catch (YAMLException e){
                // A YAMLException while reading ends the whole load; arenas registered before it
                // stay in the map.
                Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"Exception in: ");
                e.printStackTrace();
            }
        }else{
            // Reached when the arenas file does not exist, leaving the map empty after the clear
            // above.
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"Section Could not be Null");
        }
    }

    /**
     * Calls resetActiveGame on each registered arena; the arenas themselves stay in the registry.
     */
    public void clearAllArenas()
    {
        for(Arena arena : arenas.values())
        {
            if (arena != null)
                arena.resetActiveGame();
        }
    }
}
