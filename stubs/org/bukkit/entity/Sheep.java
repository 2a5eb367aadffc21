// Stand-in for Bukkit's Sheep, with the health of a living entity.
package org.bukkit.entity;

import org.bukkit.Location;

public class Sheep extends Entity {
	private double health = 8, maxHealth = 8;
	private boolean sheared;

	public Sheep(Location location, int id) {
		super(location, id);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("health above max");
		}
		this.health = health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	/**
	 * Unlike Bukkit, current health is not lowered to a smaller new max.
	 */
	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
	}

	public boolean isSheared() {
		return sheared;
	}

	public void setSheared(boolean sheared) {
		this.sheared = sheared;
	}

	@Override
	public String toString() {
		return super.toString() + " health " + health + "/" + maxHealth + " sheared " + sheared;
	}
}
