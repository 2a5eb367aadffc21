/*
 * Randomly replaces spawning sheep with a new sheep whose name colour, health and name visibility
 * come from one of three config sections: diamondsheep, coalsheep or obsidiansheep. Three handlers
 * each get every CreatureSpawnEvent and run the same steps with their own keys. Each one rolls the
 * config odds, removes the original, spawns a new sheep at its location and then styles it. They
 * share the replacing flag, which is true only during a replacement spawn.
 */
package fr.sollanor.ultimatesheeps;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Sheep;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class spawn implements Listener {

    /**
     * Supplies every limit, spawn, health and visibility value, read from getConfig on each event.
     */
    private Main main;
    /**
     * Shared by all three handlers and set only around the spawnEntity call.
     */
    private boolean replacing;

    public spawn(Main main){
        this.main = main;
    }

    @EventHandler
    public void spawnDS(CreatureSpawnEvent e){

        Entity entity = e.getEntity();
        Location loc = entity.getLocation();

        if (entity != null && !replacing && !entity.isDead()) {

            if (e.getEntity() instanceof Sheep) {

                Random random = new Random();

                // nextInt(limit) returns 0 to limit-1 and needs a limit above zero. The test
                // passes for values 0 through spawn, so with limit 100 and spawn 4 the odds are 5
                // in 100.
                if (random.nextInt(main.getConfig().getInt("diamondsheep.limit")) < main.getConfig().getInt("diamondsheep.spawn") + 1) {
                    // A second roll skips replacement when it draws 0, so with the numbers above
                    // the total chance is 5/100 × 99/100 = 4.95%.
                    if(!(random.nextInt(100) ==0)) {
                        entity.remove();
                        // replacing keeps the new sheep's CreatureSpawnEvent out of these handlers.
                        replacing = true;
                        Sheep sheep = (Sheep) entity.getWorld().spawnEntity(loc, EntityType.SHEEP);
                        replacing = false;
                        // The name holds only bold and colour codes with no text.
                        sheep.setCustomName(ChatColor.BOLD + "" + ChatColor.AQUA);
                        // Max health is set first because Bukkit rejects a health above the
                        // current maximum.
                        sheep.setMaxHealth(main.getConfig().getInt("diamondsheep.health"));
                        sheep.setHealth(main.getConfig().getInt("diamondsheep.health"));
                        sheep.setCustomNameVisible(main.getConfig().getBoolean("diamondsheep.customnamevisible"));
                    }


                }
            }
        }
    }

    @EventHandler
    public void spawnCS(CreatureSpawnEvent e){

        Entity entity = e.getEntity();
        Location loc = entity.getLocation();

        if (entity != null && !replacing && !entity.isDead()) {

            if (e.getEntity() instanceof Sheep) {

                Random random = new Random();

                // Same odds formula as the diamond roll, using the coalsheep keys.
                if (random.nextInt(main.getConfig().getInt("coalsheep.limit")) < main.getConfig().getInt("coalsheep.spawn") + 1) {
                    if(!(random.nextInt(100) ==0)) {
                        entity.remove();
                        replacing = true;
                        Sheep sheep = (Sheep) entity.getWorld().spawnEntity(loc, EntityType.SHEEP);
                        replacing = false;
                        // Black colour code, so the name stays textless like the diamond one.
                        sheep.setCustomName(ChatColor.BOLD + "" + ChatColor.BLACK);
                        sheep.setMaxHealth(main.getConfig().getInt("coalsheep.health"));
                        sheep.setHealth(main.getConfig().getInt("coalsheep.health"));
                        sheep.setCustomNameVisible(main.getConfig().getBoolean("coalsheep.customnamevisible"));
                    }
                }
            }
        }
    }

    @EventHandler
    public void spawnOS(CreatureSpawnEvent e){

        Entity entity = e.getEntity();
        Location loc = entity.getLocation();

        if (entity != null && !replacing && !entity.isDead()) {

            if (e.getEntity() instanceof Sheep) {

                Random random = new Random();

                // Obsidian repeats the same steps with its own keys and a dark purple name.
                if (random.nextInt(main.getConfig().getInt("obsidiansheep.limit")) < main.getConfig().getInt("obsidiansheep.spawn") + 1) {
                    if(!(random.nextInt(100) ==0)) {
                        entity.remove();
                        replacing = true;
                        Sheep sheep = (Sheep) entity.getWorld().spawnEntity(loc, EntityType.SHEEP);
                        replacing = false;
                        sheep.setCustomName(ChatColor.BOLD + "" + ChatColor.DARK_PURPLE);
                        sheep.setMaxHealth(main.getConfig().getInt("obsidiansheep.health"));
                        sheep.setHealth(main.getConfig().getInt("obsidiansheep.health"));
                        sheep.setCustomNameVisible(main.getConfig().getBoolean("obsidiansheep.customnamevisible"));
                    }
                }
            }
        }
    }
}
