// Stand-in for the Minecraft server: one world, one player, and a console of the player's actions.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.SheepRegrowWoolEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private final Player player = new Player(new Location(world, 0, 64, 0));

	public Server(File folder, String... plugins) {
		// Replaced on every new server; Bukkit's setServer refuses a second one.
		Bukkit.server = this;
		pluginManager.loadPlugins(this, new File(folder, "plugins"), plugins);
	}

	public static void main(String[] args) throws IOException {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File("."), args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && server.run(line.trim())) {
		}
		server.stop();
	}

	/** Carries out one console line, then one tick passes; false on stop. */
	public boolean run(String line) {
		String[] words = line.split(" +");
		try {
			int[] numbers = new int[5];
			for (int i = 1; i < words.length && !line.startsWith("/"); i++) {
				numbers[i] = Integer.parseInt(words[i]);
			}
			Entity entity = null;
			for (Entity each : world.getEntities()) {
				entity = each.getEntityId() == numbers[1] ? each : entity;
			}
			Sheep sheep = entity instanceof Sheep ? (Sheep) entity : null;
			if (line.startsWith("/")) {
				dispatch(words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			} else if (words[0].equals("stop")) {
				return false;
			} else if (words[0].equals("click")) {
				Inventory inventory = player.getOpenInventory();
				if (!pluginManager.callEvent(new InventoryClickEvent(inventory, player, numbers[1])).isCancelled()) {
					// An uncancelled click only empties the slot; there is no cursor to hold the
					// item, as Bukkit has.
					inventory.setItem(numbers[1], null); // picked up
				}
			} else if (words[0].equals("place")) {
				player.getInventory().setHeldItemSlot(numbers[1]);
				ItemStack item = player.getInventory().getItemInHand();
				Block block = world.getBlockAt(numbers[2], numbers[3], numbers[4]);
				boolean skull = item.getType() == Material.SKULL_ITEM;
				block.setType(skull ? Material.SKULL : item.getType());
				block.setOwner(skull ? ((SkullMeta) item.getItemMeta()).getOwner() : null);
				if (pluginManager.callEvent(new BlockPlaceEvent(block, player)).isCancelled()) {
					// A cancelled place leaves air, not the old block, which Bukkit would restore.
					block.setType(Material.AIR);
				} else {
					item.setAmount(item.getAmount() - 1);
					player.getInventory().setItem(numbers[1], item.getAmount() > 0 ? item : null);
				}
			} else if (words[0].equals("break")) {
				Block block = world.getBlockAt(numbers[1], numbers[2], numbers[3]);
				if (!pluginManager.callEvent(new BlockBreakEvent(block, player)).isCancelled()) {
					block.setType(Material.AIR);
				}
			} else if (words[0].equals("spawn")) {
				world.spawnEntity(new Location(world, 1, 64, 0), EntityType.SHEEP);
			} else if (words[0].equals("shear")) {
				if (!sheep.isSheared() && !pluginManager.callEvent(new PlayerShearEntityEvent(sheep)).isCancelled()) {
					sheep.setSheared(true);
				}
			} else if (words[0].equals("regrow")) {
				if (!pluginManager.callEvent(new SheepRegrowWoolEvent(sheep)).isCancelled()) {
					sheep.setSheared(false);
				}
			} else if (words[0].equals("kill")) {
				if (!pluginManager.callEvent(new EntityDeathEvent(entity)).isCancelled()) {
					entity.remove();
				}
			} else if (words[0].equals("look")) {
				for (Entity each : world.getEntities()) {
					System.out.println(each);
				}
				for (ItemStack item : world.getItems()) {
					System.out.println("on the ground: " + item);
				}
				for (Block each : world.getBlocks()) {
					if (each.getType() != Material.AIR) {
						System.out.println("block " + each);
					}
				}
				System.out.println(player.getInventory());
			} else if (!line.isEmpty()) {
				System.out.println("Unknown line: see the README");
			}
		} catch (RuntimeException e) {
			System.out.println("Could not do '" + line + "': " + e);
		}
		scheduler.tick();
		return true;
	}

	private void dispatch(String label, String[] args) {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			Command command = plugin.getCommand(label);
			if (command != null) {
				// A command with no executor does nothing; Bukkit's plugin command falls back to
				// its plugin.
				if (command.getExecutor() != null) {
					// The result of onCommand is dropped; Bukkit shows the command's usage when it
					// is false.
					command.getExecutor().onCommand(player, command, label, args);
				}
				return;
			}
		}
		System.out.println("Unknown command. Type \"/help\" for help.");
	}

	public void stop() {
		pluginManager.disablePlugins();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld() {
		return world;
	}

	public Player getPlayer() {
		return player;
	}
}
