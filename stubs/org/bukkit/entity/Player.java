// Stand-in for Bukkit's Player: the one player, whose messages and opened inventories are printed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory openInventory = inventory;

	public Player(Location location) {
		super(location, 0);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println(message);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		System.out.println("opened " + inventory);
	}

	/**
	 * Does nothing here; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}
}
