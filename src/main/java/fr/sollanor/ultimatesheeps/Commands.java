/*
 * Runs the ultimatesheeps command for players and picks a branch from its single argument: reload,
 * help, spawning one of three marked sheep, or opening an egg menu. The sheep names, menu title
 * and lore markers set here are the exact strings the listeners compare, so they must change
 * together.
 */
package fr.sollanor.ultimatesheeps;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Commands implements CommandExecutor {

	/**
	 * Plugin instance, used for every config read.
	 */
	private Main main;
	
	public Commands(Main main) {
		this.main = main;
	}

	@SuppressWarnings("deprecation")
	@Override 
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[]args) {
		// Console and other non-player senders reach the final return and get no reply.
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			if(cmd.getName().equalsIgnoreCase("ultimatesheeps")) {
				
				// The message comes from the old config, because it is sent before the reload.
				if((args.length == 1 && args[0].equalsIgnoreCase("reload")) || (args.length == 1 && args[0].equalsIgnoreCase("rl"))) {
					p.sendMessage(main.getConfig().getString("reloadmessage").replace("&", "§"));
					// saveDefaultConfig writes the bundled file only when none exists, so a
					// deleted config is restored before reloadConfig reads it.
					main.saveDefaultConfig();
					main.reloadConfig();
					
					if(main.getConfig().getString("reloadmessage") == null) {
						main.getConfig().addDefault("reloadmessage", "&bConfiguration file has been reloaded");
					}
				} else if(args.length == 0 || (args.length == 1 && args[0].equalsIgnoreCase("help"))) {
					// No argument and help print the same six config lines, with & turned into the
					// section sign Minecraft uses for formatting codes.
					p.sendMessage(main.getConfig().getString("help.eggs").replace("&", "§"));
					p.sendMessage(main.getConfig().getString("help.diamondsheep").replace("&", "§"));
					p.sendMessage(main.getConfig().getString("help.coalsheep").replace("&", "§"));
					p.sendMessage(main.getConfig().getString("help.obsidiansheep").replace("&", "§"));
					p.sendMessage(main.getConfig().getString("help.help").replace("&", "§"));
					p.sendMessage(main.getConfig().getString("help.config").replace("&", "§"));
				} else if(args.length == 1 && (args[0].equalsIgnoreCase("diamondsheep") || args[0].equalsIgnoreCase("ds"))) {
					// The custom name is the only marker the sheep listener checks. Config health
					// sets both max and current health, so the sheep spawns at full health.
					Sheep f = (Sheep) p.getWorld().spawnEntity(p.getLocation(), EntityType.SHEEP);
					f.setCustomName("§l§b");
					f.setMaxHealth(main.getConfig().getInt("diamondsheep.health"));
					f.setHealth(main.getConfig().getInt("diamondsheep.health"));
					f.setCustomNameVisible(main.getConfig().getBoolean("diamondsheep.customnamevisible"));
				} else if(args.length == 1 && (args[0].equalsIgnoreCase("egg") || args[0].equalsIgnoreCase("eggs"))) {
					
					// The holder is null, and the title is what the click listener uses to
					// recognise this menu.
					Inventory inv = Bukkit.createInventory(null, 9, "§4§lUltimateSheeps");
					
					// Slots 0 to 2 hold diamond, coal and obsidian. Each lore string matches the
					// one the click listener puts on the skull it hands out.
					inv.setItem(0, getItem(Material.MONSTER_EGG, main.getConfig().getString("diamondsheep.egg").replace("&", "§"), "§b§l§l§b"));
					inv.setItem(1, getItem(Material.MONSTER_EGG, main.getConfig().getString("coalsheep.egg").replace("&", "§"), "§0§l§l§0"));
					inv.setItem(2, getItem(Material.MONSTER_EGG, main.getConfig().getString("obsidiansheep.egg").replace("&", "§"), "§5§l§l§5"));
			
					p.openInventory(inv);
				} else if(args.length == 1 && (args[0].equalsIgnoreCase("coalsheep") || args[0].equalsIgnoreCase("cs"))) {
					Sheep f = (Sheep) p.getWorld().spawnEntity(p.getLocation(), EntityType.SHEEP);
					f.setCustomName("§l§0");
					f.setMaxHealth(main.getConfig().getInt("coalsheep.health"));
					f.setHealth(main.getConfig().getInt("coalsheep.health"));
					f.setCustomNameVisible(main.getConfig().getBoolean("coalsheep.customnamevisible"));
				} else if(args.length == 1 && (args[0].equalsIgnoreCase("obsidiansheep") || args[0].equalsIgnoreCase("os"))) {
					Sheep f = (Sheep) p.getWorld().spawnEntity(p.getLocation(), EntityType.SHEEP);
					f.setCustomName("§l§5");
					f.setMaxHealth(main.getConfig().getInt("obsidiansheep.health"));
					f.setHealth(main.getConfig().getInt("obsidiansheep.health"));
					f.setCustomNameVisible(main.getConfig().getBoolean("obsidiansheep.customnamevisible"));
				}
			}
		}
		// Always true, so Bukkit never prints the usage text, even when no branch matched.
		return true;
	}

	/**
	 * Makes one item with a display name and a one-line lore set on its ItemMeta. The meta is
	 * written back with setItemMeta so the stack keeps them.
	 */
	@SuppressWarnings("deprecation")
	public ItemStack getItem(Material material, String customName, String lore) {
		ItemStack it = new ItemStack(material, 1);
		ItemMeta itm = it.getItemMeta();
		itm.setDisplayName(customName);
		itm.setLore(Arrays.asList(lore));
		it.setItemMeta(itm);
		return it;
	}
}
