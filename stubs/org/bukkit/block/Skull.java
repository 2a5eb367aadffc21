// Stand-in for Bukkit's Skull block state.
package org.bukkit.block;

public class Skull extends BlockState {
	private final String owner;

	public Skull(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}
}
