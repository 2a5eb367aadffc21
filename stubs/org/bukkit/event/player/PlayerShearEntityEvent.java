// Stand-in for Bukkit's PlayerShearEntityEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityEvent;

/**
 * Bukkit's event also names the shearing player.
 */
public class PlayerShearEntityEvent extends EntityEvent {
	public PlayerShearEntityEvent(Entity entity) {
		super(entity);
	}
}
