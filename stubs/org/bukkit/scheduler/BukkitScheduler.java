// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;

/**
 * Runs tasks by server tick. Every task, "asynchronous" ones too, runs on the thread that calls tick().
 * A task with delay 0 or 1 runs at the next tick; a timer's period is at least 1 tick. An exception
 * from a task is printed and the task stays scheduled.
 */
public class BukkitScheduler {

	private final Map<Integer, BukkitTask> tasks = new LinkedHashMap<Integer, BukkitTask>();
	private long currentTick;
	private int nextId = 1;

	public void tick() {
		currentTick++;
		List<BukkitTask> due = new ArrayList<BukkitTask>();
		for (BukkitTask t : tasks.values()) {
			if (t.nextRun <= currentTick) {
				due.add(t);
			}
		}
		Collections.sort(due, new Comparator<BukkitTask>() {
			@Override
			public int compare(BukkitTask a, BukkitTask b) {
				return a.nextRun != b.nextRun ? Long.compare(a.nextRun, b.nextRun) : Integer.compare(a.getTaskId(), b.getTaskId());
			}
		});
		for (BukkitTask t : due) {
			if (t.cancelled) {
				continue;
			}
			try {
				t.run();
			} catch (Throwable e) {
				System.err.println("Task #" + t.getTaskId() + " for " + t.getOwner().getName() + " generated an exception");
				e.printStackTrace();
			}
			if (t.period > 0 && !t.cancelled) {
				t.nextRun = currentTick + t.period;
			} else {
				tasks.remove(t.getTaskId());
			}
		}
	}

	BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period) {
		// A null plugin throws NullPointerException and a null task is accepted; Bukkit rejects
		// both with IllegalArgumentException.
		if (!plugin.isEnabled()) {
			throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
		}
		BukkitTask t = new BukkitTask(this, nextId++, plugin, task, currentTick + Math.max(0, delay), period == 0 ? 1 : period);
		tasks.put(t.getTaskId(), t);
		return t;
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, -1);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, period);
	}

	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, period);
	}

	public void cancelTask(int taskId) {
		BukkitTask t = tasks.remove(taskId);
		if (t != null) {
			t.cancelled = true;
		}
	}

	public void cancelTasks(Plugin plugin) {
		for (BukkitTask t : new ArrayList<BukkitTask>(tasks.values())) {
			if (t.getOwner() == plugin) {
				cancelTask(t.getTaskId());
			}
		}
	}

	public void cancelAllTasks() {
		for (BukkitTask t : tasks.values()) {
			t.cancelled = true;
		}
		tasks.clear();
	}
}
