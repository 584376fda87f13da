// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** A task that schedules itself; each instance can be scheduled once. */
public abstract class BukkitRunnable implements Runnable {

	private BukkitTask task;

	public synchronized void cancel() {
		checkScheduled();
		task.cancel();
	}

	public synchronized BukkitTask runTask(Plugin plugin) {
		checkNotYetScheduled();
		return setupTask(Bukkit.getScheduler().runTask(plugin, this));
	}

	public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
		checkNotYetScheduled();
		return setupTask(Bukkit.getScheduler().runTaskLater(plugin, this, delay));
	}

	public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		checkNotYetScheduled();
		return setupTask(Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period));
	}

	public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
		checkNotYetScheduled();
		return setupTask(Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, this, delay, period));
	}

	private void checkScheduled() {
		if (task == null) {
			throw new IllegalStateException("Not scheduled yet");
		}
	}

	private void checkNotYetScheduled() {
		if (task != null) {
			throw new IllegalStateException("Already scheduled as " + task.getTaskId());
		}
	}

	private BukkitTask setupTask(BukkitTask task) {
		this.task = task;
		return task;
	}
}
