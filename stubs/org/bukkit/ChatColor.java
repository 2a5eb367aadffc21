// Stand-in for Bukkit's ChatColor: the colours the plugin uses.
package org.bukkit;

public enum ChatColor {
	BOLD('l'), AQUA('b'), BLACK('0'), DARK_PURPLE('5');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
