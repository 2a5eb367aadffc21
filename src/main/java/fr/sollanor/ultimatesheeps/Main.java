/*
 * Plugin entry point. On enable it checks that the WildMobs plugin is present and enabled, and
 * only then saves the default config and registers the three listeners and the command executor.
 */
package fr.sollanor.ultimatesheeps;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	@Override
	public void onEnable() {
		Plugin wildMobs = getServer().getPluginManager().getPlugin("WildMobs");
		if(wildMobs != null && wildMobs.isEnabled()) {
			saveDefaultConfig();
			System.out.println("[UltimateSheeps] loaded");
			getServer().getPluginManager().registerEvents(new sheeps(this), this);
			getServer().getPluginManager().registerEvents(new spawn(this), this);
			getServer().getPluginManager().registerEvents(new eggs(this), this);
			getCommand("ultimatesheeps").setExecutor(new Commands(this));
		} else {
			// ANSI escapes colour the console warning. Without WildMobs nothing is registered, so
			// the command and listeners stay inactive.
			String ANSI_RED = "\u001B[31m"; 
			String ANSI_RESET = "\u001B[0m";	
			String ANSI_YELLOW = "\u001B[33m";
			
			if (wildMobs == null || !wildMobs.isEnabled()) {
				System.out.println(ANSI_RED + "[UltimateSheeps] Doesn't work without WildMobs" + ANSI_RESET);
				System.out.println(ANSI_YELLOW + "Download link:" + ANSI_RED + "https://www.spigotmc.org/resources/wildmobs-1-8-1-12.55949/" + ANSI_RESET);
			}
		}
	}
 
	@Override
	public void onDisable() {
		System.out.println("[UltimateSheeps] unloaded");
	}
}
