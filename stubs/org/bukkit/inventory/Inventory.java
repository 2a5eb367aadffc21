// Stand-in for Bukkit's Inventory: slots and a title.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
	private final ItemStack[] slots;
	private final String name;

	public Inventory(int size, String name) {
		slots = new ItemStack[size];
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	/** Returns what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack item) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		// Takes the first empty slot only; Bukkit also merges into similar stacks.
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot] == null) {
				slots[slot] = item;
				return left;
			}
		}
		left.put(0, item);
		return left;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name + ":");
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot] != null) {
				text.append("\n  ").append(slot).append(": ").append(slots[slot]);
			}
		}
		return text.toString();
	}
}
