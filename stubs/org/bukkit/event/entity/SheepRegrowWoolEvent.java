// Stand-in for Bukkit's SheepRegrowWoolEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Sheep;

public class SheepRegrowWoolEvent extends EntityEvent {
	public SheepRegrowWoolEvent(Sheep sheep) {
		super(sheep);
	}

	@Override
	public Sheep getEntity() {
		return (Sheep) super.getEntity();
	}
}
