/*
 * Handles the tunnel command, whose only action, "give", adds the enchanted book from
 * TunnelEnchantment.createEnchantedBook to the sender's inventory or to a named online player's
 * inventory, and completes its arguments on tab.
 */
package fr.selmerio.tunnel;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class TunnelCommand implements CommandExecutor, TabCompleter {

    private final Main plugin;

    public TunnelCommand(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * /tunnel give [joueur] : donne un livre Tunnel à soi-même ou au joueur nommé
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false makes Bukkit show the command's usage text.
        if (args.length == 0 || !args[0].equalsIgnoreCase("give")) return false;
        // Without a name, only a player can receive the book; this stops the cast to Player below
        // from failing for the console.
        if (args.length == 1 && !(sender instanceof Player)) {
            sender.sendMessage("§c[Tunnel] Précisez un joueur : /tunnel give <joueur>");
            return true;
        }
        // getPlayerExact needs the full name of an online player; any arguments after the name are
        // ignored.
        Player target = args.length == 1 ? (Player) sender : plugin.getServer().getPlayerExact(args[1]);
        if (target == null) {
            sender.sendMessage("§c[Tunnel] Joueur introuvable : " + args[1]);
            return true;
        }
        target.getInventory().addItem(TunnelEnchantment.createEnchantedBook());
        sender.sendMessage("§a[Tunnel] Livre Tunnel donné à " + target.getName() + ".");
        return true;
    }

    /**
     * Complète "give", puis le nom d'un joueur en ligne (null : le serveur s'en charge)
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // copyPartialMatches keeps "give" when it starts with the typed text, case ignored: "gi"
        // gives ["give"], "x" gives [].
        if (args.length == 1) return StringUtil.copyPartialMatches(args[0], List.of("give"), new ArrayList<>());
        // An empty list means nothing is offered for the third argument and beyond.
        return args.length == 2 ? null : new ArrayList<>();
    }
}
