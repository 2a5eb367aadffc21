// Stand-in for Bukkit's CreatureSpawnEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Bukkit's event also carries a spawn reason.
 */
public class CreatureSpawnEvent extends EntityEvent {
	public CreatureSpawnEvent(Entity entity) {
		super(entity);
	}
}
