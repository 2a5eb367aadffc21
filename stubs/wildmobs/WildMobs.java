// Stand-in for the WildMobs plugin, which UltimateSheeps requires: it only has to be there and enabled.
package wildmobs;

import org.bukkit.plugin.java.JavaPlugin;

public class WildMobs extends JavaPlugin {
}
