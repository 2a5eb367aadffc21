// Stand-in for Bukkit's Material: the item and block types the plugin and the server use.
package org.bukkit;

public enum Material {
	AIR, MONSTER_EGG, SKULL_ITEM, SKULL, DIAMOND, COAL, OBSIDIAN
}
