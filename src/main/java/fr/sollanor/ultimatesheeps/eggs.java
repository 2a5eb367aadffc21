/*
 * Turns menu eggs into placeable skulls, and placed skulls into sheep or back into items. A click
 * in the menu hands out a skull whose owner name and lore marker identify the sheep type. Placing
 * that skull with the marker in hand schedules a task that clears it and spawns the marked sheep.
 * Breaking a placed skull with a known owner name returns the egg instead of the normal drop.
 */
package fr.sollanor.ultimatesheeps;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Skull;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class eggs implements Listener {
	/**
	 * Plugin instance, used for config reads and as the owner of scheduled tasks.
	 */
	private Main main;

	public eggs(Main main) {
		this.main = main;
	}
	
	/**
	 * Spawns a diamond sheep when a skull with the diamond owner name is placed from a hand item
	 * that carries the diamond lore marker. Each of the three place handlers runs on every block
	 * place and filters on its own.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void eggDS(final BlockPlaceEvent e) {
		final Block block = e.getBlock();
		BlockState bs = block.getState();
		// Only skull blocks have an owner name, so any other block is ignored.
		if(bs instanceof Skull) {
			Skull skull = (Skull) bs;
			if((e.getPlayer() != null)) {
				if(("SheepSkinOwner".equalsIgnoreCase(skull.getOwner()))) {
					// Lore is read only after the item is known to have meta and lore.
					if((e.getPlayer().getInventory().getItemInHand().hasItemMeta()) && (e.getPlayer().getInventory().getItemInHand().getItemMeta().hasLore())) {
						if((e.getPlayer().getInventory().getItemInHand().getItemMeta().getLore().contains("§b§l§l§b"))) {
							
							// The spawn is deferred by one server tick, so it runs after this
							// handler returns and the placement has been applied.
							Bukkit.getScheduler().runTaskLater(main, new Runnable() {

								public void run() {
									
									// Clearing the skull means each egg yields one sheep and
									// leaves no block behind.
									block.setType(Material.AIR);
									
									Sheep f = (Sheep) block.getWorld().spawnEntity(block.getLocation(), EntityType.SHEEP);
									f.setCustomName("§l§b");
									f.setMaxHealth(main.getConfig().getInt("diamondsheep.health"));
									f.setHealth(main.getConfig().getInt("diamondsheep.health"));
									f.setCustomNameVisible(main.getConfig().getBoolean("diamondsheep.customnamevisible"));
		
								    e.getPlayer().updateInventory();
								}
							} , 1L);
						}
					}
								
			}
			}
		}
	}
	
	/**
	 * Same flow as the diamond handler, matched by the coal owner name and lore marker, and using
	 * the coalsheep config keys.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void eggCS(final BlockPlaceEvent e) {
		final Block block = e.getBlock();
		BlockState bs = block.getState();
		if(bs instanceof Skull) {
			Skull skull = (Skull) bs;
			if((e.getPlayer() != null)) {
				if(("80000".equalsIgnoreCase(skull.getOwner()))) {
					if((e.getPlayer().getInventory().getItemInHand().hasItemMeta()) && (e.getPlayer().getInventory().getItemInHand().getItemMeta().hasLore())) {
						if((e.getPlayer().getInventory().getItemInHand().getItemMeta().getLore().contains("§0§l§l§0"))) {
							
							Bukkit.getScheduler().runTaskLater(main, new Runnable() {

								public void run() {
									
									block.setType(Material.AIR);
									
									Sheep f = (Sheep) block.getWorld().spawnEntity(block.getLocation(), EntityType.SHEEP);
									f.setCustomName("§l§0");
									f.setMaxHealth(main.getConfig().getInt("coalsheep.health"));
									f.setHealth(main.getConfig().getInt("coalsheep.health"));
									f.setCustomNameVisible(main.getConfig().getBoolean("coalsheep.customnamevisible"));
									
								    e.getPlayer().updateInventory();
								}
							} , 1L);
						}
					}
								
			}
			}
		}
	}
	
	/**
	 * Same flow again for obsidian, with the obsidiansheep keys.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void eggOS(final BlockPlaceEvent e) {
		final Block block = e.getBlock();
		BlockState bs = block.getState();
		if(bs instanceof Skull) {
			Skull skull = (Skull) bs;
			if((e.getPlayer() != null)) {
				if(("BlockOfObsidian".equalsIgnoreCase(skull.getOwner()))) {
					if((e.getPlayer().getInventory().getItemInHand().hasItemMeta()) && (e.getPlayer().getInventory().getItemInHand().getItemMeta().hasLore())) {
						if((e.getPlayer().getInventory().getItemInHand().getItemMeta().getLore().contains("§5§l§l§5"))) {
							
							Bukkit.getScheduler().runTaskLater(main, new Runnable() {

								public void run() {
									
									block.setType(Material.AIR);
									
									Sheep f = (Sheep) block.getWorld().spawnEntity(block.getLocation(), EntityType.SHEEP);
									f.setCustomName("§l§5");
									f.setMaxHealth(main.getConfig().getInt("obsidiansheep.health"));
									f.setHealth(main.getConfig().getInt("obsidiansheep.health"));
									f.setCustomNameVisible(main.getConfig().getBoolean("obsidiansheep.customnamevisible"));
									
								    e.getPlayer().updateInventory();
								}
							} , 1L);
						}
					}
								
			}
			}
		}
	}
	
	/**
	 * Gives the clicker a sheep skull when they click an egg in the menu opened by the command.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void GUI(InventoryClickEvent e) {
		Inventory inv = e.getInventory();
		Player p = (Player) e.getWhoClicked();
		ItemStack it = e.getCurrentItem();
		
		// A null current item, such as a click outside the window, ends the handler.
		if(it == null)return;
		// The menu is recognised only by its title. Every click in it is cancelled, so menu items
		// cannot be taken or moved.
		if((inv.getName().equals("§4§lUltimateSheeps"))) {
			e.setCancelled(true);
			
			// The clicked item's display name is compared with each configured egg name in turn.
			// If the config changed since the menu opened, no branch matches.
			if((it.hasItemMeta()) && (it.getItemMeta().hasDisplayName()) && (it.getItemMeta().getDisplayName().equals(main.getConfig().getString("diamondsheep.egg").replace("&", "§")))) {
				// A stack of one skull item with data value 3. Its owner name and lore are what
				// the place and break handlers test.
				ItemStack egg = new ItemStack(Material.SKULL_ITEM, 1, (byte) 3);
				SkullMeta meta = (SkullMeta) egg.getItemMeta();
				meta.setOwner("SheepSkinOwner");
				meta.setDisplayName(main.getConfig().getString("diamondsheep.egg").replace("&", "§"));
				meta.setLore(Arrays.asList("§b§l§l§b"));
				egg.setItemMeta(meta);
				// The menu item stays in place, so each click gives another skull.
				p.getInventory().addItem(egg);
			} else if((it.hasItemMeta()) && (it.getItemMeta().hasDisplayName()) && (it.getItemMeta().getDisplayName().equals(main.getConfig().getString("coalsheep.egg").replace("&", "§")))) {
				ItemStack egg = new ItemStack(Material.SKULL_ITEM, 1, (byte) 3);
				SkullMeta meta = (SkullMeta) egg.getItemMeta();
				meta.setOwner("80000");
				meta.setDisplayName(main.getConfig().getString("coalsheep.egg").replace("&", "§"));
				meta.setLore(Arrays.asList("§0§l§l§0"));
				egg.setItemMeta(meta);
				p.getInventory().addItem(egg);
			} else if((it.hasItemMeta()) && (it.getItemMeta().hasDisplayName()) && (it.getItemMeta().getDisplayName().equals(main.getConfig().getString("obsidiansheep.egg").replace("&", "§")))) {
				ItemStack egg = new ItemStack(Material.SKULL_ITEM, 1, (byte) 3);
				SkullMeta meta = (SkullMeta) egg.getItemMeta();
				meta.setOwner("BlockOfObsidian");
				meta.setDisplayName(main.getConfig().getString("obsidiansheep.egg").replace("&", "§"));
				meta.setLore(Arrays.asList("§5§l§l§5"));
				egg.setItemMeta(meta);
				p.getInventory().addItem(egg);
			}
		}
	}
	
	/**
	 * Breaking a placed sheep skull returns its egg. The break is cancelled, the block is cleared,
	 * and a new skull with the same owner, configured name and marker lore is built.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		Player p = event.getPlayer();
		Block b = event.getBlock();
		BlockState bs = b.getState();
		if(bs instanceof Skull) {
			Skull skull = (Skull) bs;
			if("SheepSkinOwner".equalsIgnoreCase(skull.getOwner())) {
				// Cancelling suppresses the normal break and drop, so the block is cleared by hand
				// on the next line.
				event.setCancelled(true);
				b.setType(Material.AIR);
				
				ItemStack egg = new ItemStack(Material.SKULL_ITEM, 1, (byte) 3);
				SkullMeta meta = (SkullMeta) egg.getItemMeta();
				meta.setOwner("SheepSkinOwner");
				meta.setDisplayName(main.getConfig().getString("diamondsheep.egg").replace("&", "§"));
				meta.setLore(Arrays.asList("§b§l§l§b"));
				egg.setItemMeta(meta);
				// Diamond and obsidian eggs drop at the block's location.
				b.getWorld().dropItem(b.getLocation(), egg);
			} else if("80000".equalsIgnoreCase(skull.getOwner())) {
				event.setCancelled(true);
				b.setType(Material.AIR);
				
				ItemStack egg = new ItemStack(Material.SKULL_ITEM, 1, (byte) 3);
				SkullMeta meta = (SkullMeta) egg.getItemMeta();
				meta.setOwner("80000");
				meta.setDisplayName(main.getConfig().getString("coalsheep.egg").replace("&", "§"));
				meta.setLore(Arrays.asList("§0§l§l§0"));
				egg.setItemMeta(meta);
				// The coal egg goes into the breaker's inventory. addItem returns what did not
				// fit, and the egg is dropped at the block only when that map is not empty.
				if(!p.getInventory().addItem(egg).isEmpty()) {
					b.getWorld().dropItem(b.getLocation(), egg);
				}
			} else if("BlockOfObsidian".equalsIgnoreCase(skull.getOwner())) {
				event.setCancelled(true);
				b.setType(Material.AIR);
				
				ItemStack egg = new ItemStack(Material.SKULL_ITEM, 1, (byte) 3);
				SkullMeta meta = (SkullMeta) egg.getItemMeta();
				meta.setOwner("BlockOfObsidian");
				meta.setDisplayName(main.getConfig().getString("obsidiansheep.egg").replace("&", "§"));
				meta.setLore(Arrays.asList("§5§l§l§5"));
				egg.setItemMeta(meta);
				b.getWorld().dropItem(b.getLocation(), egg);
			}
		}
	}
}
