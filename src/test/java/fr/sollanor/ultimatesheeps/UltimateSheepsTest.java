/*
 * Drives the UltimateSheeps plugin through Server console lines and checks what it prints, what
 * the world holds and what the player's inventories hold. readConfig loads
 * src/main/resources/config.yml into a nested map. Tests edit that map, and saveConfig writes it
 * where the plugin reads its config, either before start boots the server or before a reload
 * command. System.out goes to a buffer for the whole test, and the buffer is read and reset
 * between phases. TYPES rows follow the order in which sheep are spawned and eggs are shown, so a
 * row index is also a world, menu and drop index.
 */
package fr.sollanor.ultimatesheeps;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Sheep;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/** Each job of the plugin, through the stand-in server as its console reaches it. */
public class UltimateSheepsTest {
	/**
	 * Plugin folders handed to Server; start() lists WildMobs ahead of UltimateSheeps.
	 */
	private static final String PLUGIN = "target/classes", WILDMOBS = "stubs/wildmobs";
	// config section, short command, sheep name, egg marker, skull owner, drop
	private static final String[][] TYPES = {
			{ "diamondsheep", "ds", "§l§b", "§b§l§l§b", "SheepSkinOwner", "DIAMOND" },
			{ "coalsheep", "cs", "§l§0", "§0§l§l§0", "80000", "COAL" },
			{ "obsidiansheep", "os", "§l§5", "§5§l§l§5", "BlockOfObsidian", "OBSIDIAN" } };

	/**
	 * Gives each test a new empty root holding the server's plugins folder, so a config saved in
	 * one test is never seen by another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Map<String, Object> config;
	private Server server;
	private World world;

	/** The plugin's own config, with no sheep spawning as a custom one. */
	@Before
	public void readConfig() throws IOException {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try (Reader in = Files.newBufferedReader(Paths.get("src/main/resources/config.yml"))) {
			config = new Yaml().load(in);
		}
		for (String[] type : TYPES) {
			// With -1, the spawn line makes a plain sheep, and the shearing test relies on that
			// for a sheep that drops nothing.
			section(type[0]).put("spawn", -1);
		}
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String name) {
		return (Map<String, Object>) config.get(name);
	}

	private File configFile() {
		return new File(folder.getRoot(), "plugins/UltimateSheeps/config.yml");
	}

	private void saveConfig() throws IOException {
		configFile().getParentFile().mkdirs();
		Files.write(configFile().toPath(), new Yaml().dump(config).getBytes(StandardCharsets.UTF_8));
	}

	private void start(String... plugins) {
		server = new Server(folder.getRoot(), plugins);
		world = server.getWorld();
	}

	private void start() throws IOException {
		saveConfig();
		start(WILDMOBS, PLUGIN);
	}

	private String text(Object value) {
		// Config texts use & for colour codes while the plugin shows §, so "&l" is expected as
		// "§l".
		return ((String) value).replace("&", "§");
	}

	private Sheep sheep(int index) {
		List<Entity> entities = world.getEntities();
		// Entities stay in spawn order, so a negative index counts from the newest: with three
		// sheep, -1 picks index 2.
		return (Sheep) entities.get(index < 0 ? entities.size() + index : index);
	}

	private void assertSheep(int type, Sheep sheep) {
		assertEquals(TYPES[type][2], sheep.getCustomName());
		int health = (Integer) section(TYPES[type][0]).get("health");
		assertEquals(health, sheep.getMaxHealth(), 0);
		assertEquals(health, sheep.getHealth(), 0);
		assertEquals(section(TYPES[type][0]).get("customnamevisible"), sheep.isCustomNameVisible());
	}

	/**
	 * Menu eggs are MONSTER_EGG; given and dropped eggs are SKULL_ITEM, which must also carry
	 * durability 3 and the row's skull owner.
	 */
	private void assertEgg(int type, Material material, ItemStack egg) {
		assertEquals(material, egg.getType());
		ItemMeta meta = egg.getItemMeta();
		assertEquals(text(section(TYPES[type][0]).get("egg")), meta.getDisplayName());
		assertEquals(Arrays.asList(TYPES[type][3]), meta.getLore());
		if (material == Material.SKULL_ITEM) {
			assertEquals(3, egg.getDurability());
			assertEquals(TYPES[type][4], ((SkullMeta) meta).getOwner());
		}
	}

	private void assertDrops() {
		assertEquals(3, world.getItems().size());
		for (int type = 0; type < 3; type++) {
			ItemStack drop = world.getItems().get(type);
			assertEquals(TYPES[type][5], drop.getType().name());
			assertTrue(drop.getAmount() >= 1 && drop.getAmount() <= (Integer) section(TYPES[type][0]).get("max"));
		}
	}

	private void spawnEachSheep() throws IOException {
		// The three sheep get ids 1, 2 and 3, as World counts from 1 and the player is not in its
		// list.
		start();
		for (String[] type : TYPES) {
			server.run("/ultimatesheeps " + type[1]);
		}
	}

	@Test
	public void enablesOnlyWithWildMobsAndDisablesOnStop() throws IOException {
		start(WILDMOBS, PLUGIN);
		assertTrue(out.toString("UTF-8").contains("[UltimateSheeps] loaded"));
		assertTrue(configFile().exists());
		server.run("/ultimatesheeps eggs");
		assertTrue(out.toString("UTF-8").contains("opened §4§lUltimateSheeps"));
		server.stop();
		assertTrue(out.toString("UTF-8").endsWith("[UltimateSheeps] unloaded\n"));

		// Clearing the root removes the written config, so the second start can show that without
		// WildMobs no config is written and no menu opens.
		folder.delete();
		out.reset();
		start(PLUGIN);
		server.run("/ultimatesheeps eggs");
		assertTrue(out.toString("UTF-8").contains("Doesn't work without WildMobs"));
		assertFalse(out.toString("UTF-8").contains("opened") || configFile().exists());
	}

	@Test
	public void helpShowsTheSixLines() throws IOException {
		start();
		String help = "";
		// SnakeYAML keeps map order, so the expected text is each help value in file order, one
		// per line, printed once for the bare command and once for help.
		for (Object line : ((Map<?, ?>) config.get("help")).values()) {
			help += text(line) + "\n";
		}
		out.reset();
		server.run("/ultimatesheeps");
		server.run("/ultimatesheeps help");
		assertEquals(help + help, out.toString("UTF-8"));
	}

	@Test
	public void reloadReadsTheEditedConfig() throws IOException {
		start();
		section("diamondsheep").put("health", 40);
		saveConfig();
		server.run("/ultimatesheeps reload");
		assertTrue(out.toString("UTF-8").contains(text(config.get("reloadmessage"))));
		server.run("/ultimatesheeps ds");
		assertEquals(40, sheep(-1).getMaxHealth(), 0);

		configFile().delete();
		server.run("/ultimatesheeps rl");
		assertTrue(configFile().exists());
	}

	@Test
	public void commandsSpawnEachSheep() throws IOException {
		section("coalsheep").put("customnamevisible", true);
		start();
		for (int type = 0; type < 3; type++) {
			for (String name : new String[] { TYPES[type][0], TYPES[type][1] }) {
				server.run("/ultimatesheeps " + name);
				assertSheep(type, sheep(-1));
			}
		}
	}

	@Test
	public void eggMenuHoldsTheThreeEggs() throws IOException {
		start();
		for (String name : new String[] { "eggs", "egg" }) {
			server.run("/ultimatesheeps " + name);
			Inventory menu = server.getPlayer().getOpenInventory();
			assertEquals("§4§lUltimateSheeps", menu.getName());
			for (int type = 0; type < 3; type++) {
				assertEgg(type, Material.MONSTER_EGG, menu.getItem(type));
			}
		}
	}

	@Test
	public void clickingAnEggGivesItsSkull() throws IOException {
		start();
		server.run("/ultimatesheeps eggs");
		for (int slot = 0; slot < 4; slot++) {
			server.run("click " + slot);
		}
		for (int type = 0; type < 3; type++) {
			// Server empties a clicked slot unless the event is cancelled, so an egg still in the
			// menu means the plugin cancelled the click.
			assertNotNull(server.getPlayer().getOpenInventory().getItem(type));
			// addItem fills the first empty slot, so row n's skull lands in player slot n;
			// clicking the empty menu slot 3 gives nothing.
			assertEgg(type, Material.SKULL_ITEM, server.getPlayer().getInventory().getItem(type));
		}
		assertNull(server.getPlayer().getInventory().getItem(3));
	}

	@Test
	public void placedEggHatchesItsSheep() throws IOException {
		start();
		server.run("/ultimatesheeps eggs");
		for (int type = 0; type < 3; type++) {
			server.run("click " + type);
		}
		for (int type = 0; type < 3; type++) {
			// Places the skull held in slot type at (type, 64, 5); the block must vanish and that
			// type's sheep appear at world index type.
			server.run("place " + type + " " + type + " 64 5");
			assertEquals(Material.AIR, world.getBlockAt(type, 64, 5).getType());
			assertSheep(type, sheep(type));
		}
		// Slot 0 is free again once its one skull was placed; a plain skull with no owner must
		// stay a block and hatch nothing.
		server.getPlayer().getInventory().setItem(0, new ItemStack(Material.SKULL_ITEM, 1, (short) 3));
		server.run("place 0 9 64 5");
		assertEquals(Material.SKULL, world.getBlockAt(9, 64, 5).getType());
		assertEquals(3, world.getEntities().size());
	}

	@Test
	public void breakingASheepSkullGivesTheEggBack() throws IOException {
		start();
		for (int type = 0; type < 3; type++) {
			Block block = world.getBlockAt(type, 64, 0);
			block.setType(Material.SKULL);
			block.setOwner(TYPES[type][4]);
			server.run("break " + type + " 64 0");
			assertEquals(Material.AIR, block.getType());
		}
		assertEgg(0, Material.SKULL_ITEM, world.getItems().get(0));
		assertEgg(1, Material.SKULL_ITEM, server.getPlayer().getInventory().getItem(0));
		assertEgg(2, Material.SKULL_ITEM, world.getItems().get(1));
		server.run("/ultimatesheeps eggs");
		// Adds 35 more coal skulls in slots 1 to 35, so with slot 0 all 36 slots are full and the
		// next coal egg must fall to the ground as the third item.
		for (int slot = 1; slot < 36; slot++) {
			server.run("click 1");
		}
		world.getBlockAt(1, 64, 0).setType(Material.SKULL);
		server.run("break 1 64 0");
		assertEgg(1, Material.SKULL_ITEM, world.getItems().get(2));
	}

	@Test
	public void shearingDropsTheItemAndMarksTheSheep() throws IOException {
		spawnEachSheep();
		server.run("spawn");
		for (int id = 1; id <= 4; id++) {
			server.run("shear " + id);
		}
		assertDrops();
		// After one shear the diamond sheep has gained three §b marks, the coal sheep none and the
		// obsidian sheep one §5.
		assertEquals("§l§b§b§b§b", sheep(0).getCustomName());
		assertEquals("§l§0", sheep(1).getCustomName());
		assertEquals("§l§5§5", sheep(2).getCustomName());
	}

	@Test
	public void woolRegrowsOnceTheMarkIsGone() throws IOException {
		spawnEachSheep();
		server.run("shear 1");
		server.run("shear 3");
		for (int regrow = 1; regrow <= 4; regrow++) {
			server.run("regrow 1");
			server.run("regrow 3");
			// Regrowth is refused as many times as the sheep got marks in the shearing test: the
			// diamond sheep regrows on the fourth event, the obsidian one on the second.
			assertEquals(regrow < 4, sheep(0).isSheared());
			assertEquals(regrow < 2, sheep(2).isSheared());
		}
	}

	@Test
	public void killingDropsTheItem() throws IOException {
		spawnEachSheep();
		for (int id = 1; id <= 3; id++) {
			server.run("kill " + id);
		}
		assertTrue(world.getEntities().isEmpty());
		assertDrops();
	}

	@Test
	public void spawningSheepBecomeCustomAtTheConfigsChance() throws IOException {
		start();
		server.run("spawn");
		assertNull(sheep(0).getCustomName());
		int spawns = 1;
		for (int type = 0; type < 3; type++) {
			for (String[] other : TYPES) {
				section(other[0]).put("spawn", other == TYPES[type] ? 0 : -1);
			}
			section(TYPES[type][0]).put("limit", 1);
			saveConfig();
			server.run("/ultimatesheeps rl");
			// Spawns until the newest sheep bears the type's name, at most 10 more times; the
			// checks below fail if none does.
			for (int tries = 0; tries < 10 && !TYPES[type][2].equals(sheep(-1).getCustomName()); tries++) {
				server.run("spawn");
				spawns++;
			}
			assertSheep(type, sheep(-1));
			assertEquals(spawns, world.getEntities().size());
			// The entity count equals spawns while ids run one ahead per converted type, so each
			// conversion adds one entity and removes one: if the diamond sheep comes on the first
			// try, spawns is 2 and the newest id is 3.
			assertEquals(spawns + type + 1, sheep(-1).getEntityId());
		}
		for (String[] type : TYPES) {
			// Every type now has spawn 0, a limit of 1 and one sheep already; one more spawn must
			// add exactly one entity.
			section(type[0]).put("spawn", 0);
		}
		saveConfig();
		server.run("/ultimatesheeps rl");
		server.run("spawn");
		assertEquals(spawns + 1, world.getEntities().size());
	}
}
