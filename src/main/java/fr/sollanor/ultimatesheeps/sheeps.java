/*
 * Gives the three marked sheep their drops, keyed on custom name. Shearing or killing a sheep
 * whose name is exactly a marker drops 1 up to the configured max of diamonds, coal or obsidian.
 * After a diamond or obsidian shear the name is lengthened, and each later regrow is cancelled
 * while two characters are trimmed, until only the plain marker is left.
 */
package fr.sollanor.ultimatesheeps;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Sheep;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.SheepRegrowWoolEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.inventory.ItemStack;

public class sheeps implements Listener {
	private Main main;

	public sheeps(Main main) {
		this.main = main;
	}

	/**
	 * Example: after a diamond shear the name is the marker plus three extra codes, 10 chars. The
	 * regrows at 10, 8 and 6 chars each contain the test string, so they are cancelled and trimmed
	 * to 8, 6 and 4. At 4 only the bare marker is left, so the fourth regrow goes through.
	 */
	@EventHandler
	public void onDWoolRegrow(SheepRegrowWoolEvent e) {
		Sheep ent = e.getEntity();

		// The empty then-branch leaves every other sheep's regrow untouched.
		if (ent == null || !(ent instanceof Sheep) || ent.getCustomName() == null
				|| !ent.getCustomName().contains("§l§b§b")) {
		} else {
			String s = e.getEntity().getCustomName();
			String news = s.substring(0, s.length() - 2);
			e.getEntity().setCustomName(news);

			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onDShear(PlayerShearEntityEvent e) {
		Entity ent = e.getEntity();

		if (ent == null || !(ent instanceof Sheep) || ent.getCustomName() == null
				|| !ent.getCustomName().equals("§l§b")) {
		} else {
			Random r = new Random();
			// nextInt(max) gives 0 to max-1, so the drop is 1 to max; with max 5 it is 1 to 5.
			// nextInt throws if max is zero or negative, so the config value must be at least 1.
			int ri = r.nextInt(main.getConfig().getInt("diamondsheep.max")) + 1;

			ent.getWorld().dropItem(ent.getLocation(), new ItemStack(Material.DIAMOND, ri));

			// The longer name starts the regrow countdown, and the exact-name shear and death
			// checks stop matching until it is trimmed back.
			ent.setCustomName("§l§b§b§b§b");
		}
	}

	@EventHandler
	public void onDKill(EntityDeathEvent e) {
		Entity ent = e.getEntity();

		if (ent == null || !(ent instanceof Sheep) || ent.getCustomName() == null
				|| !ent.getCustomName().equals("§l§b")) {
		} else {
			Random r = new Random();
			int ri = r.nextInt(main.getConfig().getInt("diamondsheep.max")) + 1;

			ent.getWorld().dropItem(ent.getLocation(), new ItemStack(Material.DIAMOND, ri));
		}
	}

	@EventHandler
	public void onCShear(PlayerShearEntityEvent e) {
		Entity ent = e.getEntity();

		// Coal sheep keep their name when sheared, so every coal shear event drops coal.
		if (ent == null || !(ent instanceof Sheep) || ent.getCustomName() == null
				|| !ent.getCustomName().equals("§l§0")) {
		} else {
			Random r = new Random();
			int ri = r.nextInt(main.getConfig().getInt("coalsheep.max")) + 1;

			ent.getWorld().dropItem(ent.getLocation(), new ItemStack(Material.COAL, ri));
		}
	}

	@EventHandler
	public void onCKill(EntityDeathEvent e) {
		Entity ent = e.getEntity();

		if (ent == null || !(ent instanceof Sheep) || ent.getCustomName() == null
				|| !ent.getCustomName().equals("§l§0")) {
		} else {
			Random r = new Random();
			int ri = r.nextInt(main.getConfig().getInt("coalsheep.max")) + 1;

			ent.getWorld().dropItem(ent.getLocation(), new ItemStack(Material.COAL, ri));
		}
	}

	@EventHandler
	public void onOShear(PlayerShearEntityEvent e) {
		Entity ent = e.getEntity();

		if (ent == null || !(ent instanceof Sheep) || ent.getCustomName() == null
				|| !ent.getCustomName().equals("§l§5")) {
		} else {
			Random r = new Random();
			int ri = r.nextInt(main.getConfig().getInt("obsidiansheep.max")) + 1;

			ent.getWorld().dropItem(ent.getLocation(), new ItemStack(Material.OBSIDIAN, ri));

			// One extra code means a single cancelled regrow: 6 chars become 4, the bare marker,
			// and the next regrow goes through.
			ent.setCustomName("§l§5§5");
		}
	}

	@EventHandler
	public void onOKill(EntityDeathEvent e) {
		Entity ent = e.getEntity();

		if (ent == null || !(ent instanceof Sheep) || ent.getCustomName() == null
				|| !ent.getCustomName().equals("§l§5")) {
		} else {
			Random r = new Random();
			int ri = r.nextInt(main.getConfig().getInt("obsidiansheep.max")) + 1;

			ent.getWorld().dropItem(ent.getLocation(), new ItemStack(Material.OBSIDIAN, ri));
		}
	}
	
	@EventHandler
	public void onOWoolRegrow(SheepRegrowWoolEvent e) {
		Sheep ent = e.getEntity();

		if (ent == null || !(ent instanceof Sheep) || ent.getCustomName() == null
				|| !ent.getCustomName().contains("§l§5§5")) {
		} else {
			String s = e.getEntity().getCustomName();
			String news = s.substring(0, s.length() - 2);
			e.getEntity().setCustomName(news);

			e.setCancelled(true);
		}
	}
}
