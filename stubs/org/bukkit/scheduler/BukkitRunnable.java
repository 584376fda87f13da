// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** A task that schedules itself. */
public abstract class BukkitRunnable implements Runnable {

	private BukkitTask task;

	public void cancel() {
		// Unscheduled: NullPointerException here; Bukkit throws IllegalStateException.
		task.cancel();
	}

	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		return task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
	}

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		return task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
	}

	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
		return task = Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, this, delay, period);
	}
}
