/*
 * Keeps per-player cooldown expiry times in a shared map and shows the time left as a four-segment
 * action bar. setupCooldown must run before the other methods, since the map starts null.
 * setCooldown stores an expiry in milliseconds, getCooldown and checkCooldown compare it with the
 * clock, and the display task polls getCooldown each second.
 */
package epic.main;

import zendevan.api.ZendeVan;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import util.Utils;

public class Countdown {

	public static ConcurrentHashMap<UUID, Double> cooldowns;
	private static ZendeVan api = AlleNor.getAPI();
	
	public static void setupCooldown() {
		cooldowns = new ConcurrentHashMap<UUID, Double>();
	}
	
	public static void setCooldown(Player player, int seconds) {
	    // Stores an absolute clock time in milliseconds, so 5 seconds set at 1000 ms gives 6000.
	    double expiry = System.currentTimeMillis() + seconds * 1000;
	    cooldowns.put(player.getUniqueId(), expiry);
	}
	 
	public static int getCooldown(Player player){
	    // Needs an entry for the player; remaining milliseconds are rounded, then divided by 1000,
	    // so 2999 ms left reads as 2.
	    return Math.toIntExact(Math.round(cooldowns.get(player.getUniqueId()) - System.currentTimeMillis()) / 1000L);
	    
	}
	 
	public static boolean checkCooldown(Player player) {
	
	    // Only an unexpired entry blocks; a missing or past expiry returns true.
	    if (cooldowns.containsKey(player.getUniqueId()) && !(cooldowns.get(player.getUniqueId()) <= System.currentTimeMillis())) {
	        return false;
	    }
	     
	    return true;
	}
	
	public static void getDisplayCooldow(Player p) {
    	// Runs every 20 ticks from now and stops once the remaining whole seconds reach 0 or
    	// less, so the bar turns green one segment per second.
    	new BukkitRunnable() {

			@Override
			public void run() {
				
		    	if(Countdown.getCooldown(p) > 4) {
		    		api.sendActionBar(p, Utils.chat("&c▅&c▅&c▅&c▅"));
		    	}
		    	if(Countdown.getCooldown(p) <= 4) {
		    		if(Countdown.getCooldown(p) == 4) 
		    			api.sendActionBar(p, Utils.chat("&c▅&c▅&c▅&c▅"));
		    		
		    		if(Countdown.getCooldown(p) == 3) 
		    			api.sendActionBar(p, Utils.chat("&a▅&c▅&c▅&c▅"));
		    		
		    		if(Countdown.getCooldown(p) == 2) 
		    			api.sendActionBar(p, Utils.chat("&a▅&a▅&c▅&c▅"));
		    		
		    		if(Countdown.getCooldown(p) == 1) 
		    			api.sendActionBar(p, Utils.chat("&a▅&a▅&a▅&c▅"));
		    		
		    		if(Countdown.getCooldown(p) <= 0) {
		    			api.sendActionBar(p, Utils.chat("&b▅&b▅&b▅&b▅"));		
		    			cancel();
		    		}
		    	}
				
			}
    		
    	}.runTaskTimerAsynchronously(AlleNor.getInstance(), 0, 20);
	}

}
