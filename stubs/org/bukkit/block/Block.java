// Stand-in for Bukkit's Block: its type and, for a skull, the owner.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private String owner;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public BlockState getState() {
		return type == Material.SKULL ? new Skull(owner) : new BlockState();
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	/**
	 * Bukkit's Block has no setOwner; a skull's owner is set on its Skull state.
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z + " " + type + (type == Material.SKULL ? " owner " + owner : "");
	}
}
