/*
 * Entry point of a Bukkit plugin. On enable it keeps itself in a static instance and creates the
 * namespaced key that tags items. It then registers the listener and uses one object as both
 * executor and tab completer for the tunnel command.
 */
package fr.selmerio.tunnel;

import org.bukkit.NamespacedKey;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main instance;
    public static NamespacedKey TUNNEL_KEY;

    @Override
    public void onEnable() {
        instance = this;
        // The key is null until enable runs, and the item helpers read it, so it is created before
        // the listener and command are registered.
        TUNNEL_KEY = new NamespacedKey(this, "tunnel");

        // Enregistrement des listeners
        getServer().getPluginManager().registerEvents(new TunnelListener(this), this);

        // Enregistrement de la commande
        TunnelCommand tunnelCommand = new TunnelCommand(this);
        getCommand("tunnel").setExecutor(tunnelCommand);
        getCommand("tunnel").setTabCompleter(tunnelCommand);

        getLogger().info("§a[Tunnel] Plugin activé avec succès !");
        getLogger().info("§a[Tunnel] Enchantement 'Tunnel' (minage 3x3) chargé !");
    }

    @Override
    public void onDisable() {
        getLogger().info("§c[Tunnel] Plugin désactivé.");
    }

    public static Main getInstance() {
        return instance;
    }
}
