// Stand-in for Bukkit's scheduler: tasks run when their tick comes.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<>();
	private final List<Long> ticks = new ArrayList<>();
	private long tick;

	/**
	 * Returns nothing; Bukkit's returns the scheduled BukkitTask.
	 */
	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		tasks.add(task);
		ticks.add(tick + delay);
	}

	public void tick() {
		tick++;
		for (int i = 0; i < tasks.size(); i++) {
			if (ticks.get(i) <= tick) {
				ticks.remove(i);
				tasks.remove(i--).run();
			}
		}
	}
}
