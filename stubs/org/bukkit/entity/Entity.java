// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private final Location location;
	private final int id;
	private String customName;
	private boolean customNameVisible;

	public Entity(Location location, int id) {
		this.location = location;
		this.id = id;
	}

	public int getEntityId() {
		return id;
	}

	/**
	 * Returns the stored Location itself; Bukkit gives a new copy each call.
	 */
	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}

	public void setCustomNameVisible(boolean customNameVisible) {
		this.customNameVisible = customNameVisible;
	}

	public boolean isDead() {
		return !getWorld().getEntities().contains(this);
	}

	public void remove() {
		getWorld().getEntities().remove(this);
	}

	@Override
	public String toString() {
		return id + " " + getClass().getSimpleName() + " at " + location + " name " + customName + " visible " + customNameVisible;
	}
}
