// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** A task held by the scheduler. */
public class BukkitTask {

	private final BukkitScheduler scheduler;
	private final int taskId;
	private final Plugin owner;
	private final Runnable task;
	long nextRun;
	long period;
	boolean cancelled;

	BukkitTask(BukkitScheduler scheduler, int taskId, Plugin owner, Runnable task, long nextRun, long period) {
		this.scheduler = scheduler;
		this.taskId = taskId;
		this.owner = owner;
		this.task = task;
		this.nextRun = nextRun;
		this.period = period;
	}

	void run() {
		task.run();
	}

	public int getTaskId() {
		return taskId;
	}

	public Plugin getOwner() {
		return owner;
	}

	public void cancel() {
		scheduler.cancelTask(taskId);
		cancelled = true;
	}
}
