// Stand-in for Bukkit's EntityDeathEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Bukkit's event also holds the drops and experience.
 */
public class EntityDeathEvent extends EntityEvent {
	public EntityDeathEvent(Entity entity) {
		super(entity);
	}
}
