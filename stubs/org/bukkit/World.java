// Stand-in for Bukkit's World: entities, items on the ground and blocks of the one world.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Sheep;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;

public class World {
	private final List<Entity> entities = new ArrayList<>();
	private final List<ItemStack> items = new ArrayList<>();
	private final Map<String, Block> blocks = new LinkedHashMap<>();
	private int lastId;

	/** Only sheep live in this world. */
	public Entity spawnEntity(Location location, EntityType type) {
		Sheep sheep = new Sheep(location, ++lastId);
		entities.add(sheep);
		// Fired after the sheep is added, with cancelling ignored; Bukkit cancels the spawn.
		Bukkit.getServer().getPluginManager().callEvent(new CreatureSpawnEvent(sheep));
		return sheep;
	}

	/**
	 * Location ignored; Bukkit returns the dropped Item entity.
	 */
	public void dropItem(Location location, ItemStack item) {
		items.add(item);
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public List<ItemStack> getItems() {
		return items;
	}

	public Iterable<Block> getBlocks() {
		return blocks.values();
	}
}
