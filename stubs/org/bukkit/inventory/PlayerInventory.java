// Stand-in for Bukkit's PlayerInventory, with the held slot.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	private int heldItemSlot;

	public PlayerInventory() {
		super(36, "Inventory");
	}

	public void setHeldItemSlot(int slot) {
		heldItemSlot = slot;
	}

	public ItemStack getItemInHand() {
		return getItem(heldItemSlot);
	}
}
