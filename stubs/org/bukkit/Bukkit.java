// Stand-in for Bukkit's static access to the one server.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}
}
