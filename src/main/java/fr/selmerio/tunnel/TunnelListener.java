/*
 * Puts the Tunnel mark on tools at an anvil and, when a marked tool breaks a block, breaks the
 * eight neighbouring blocks in a 3x3 plane chosen from where the player is looking. The anvil
 * handler stores the book's level in the tool's persistent data under Main.TUNNEL_KEY, which
 * TunnelEnchantment.hasTunnel then finds on the held item. The breaking flag makes nested break
 * events that arrive while the neighbours are being broken return at once.
 */
package fr.selmerio.tunnel;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class TunnelListener implements Listener {

    /**
     * True only while onBlockBreak's loop runs; one flag is shared by all players.
     */
    private boolean breaking;

    public TunnelListener(Main plugin) {
    }

    /**
     * Enclume : outil sans Tunnel + livre Tunnel = copie de l'outil avec Tunnel
     */
    @EventHandler
    public void onPrepareAnvil(PrepareAnvilEvent event) {
        ItemStack tool = event.getInventory().getItem(0);
        // Only a positive level read from the second anvil slot counts as a Tunnel book.
        int level = TunnelEnchantment.getTunnelLevel(event.getInventory().getItem(1));
        // A tool that already has Tunnel gets no result, so the mark is not applied twice.
        if (tool == null || level <= 0 || TunnelEnchantment.hasTunnel(tool)) return;

        // The result is a copy, so the tool in the first slot stays unchanged while the player
        // only previews the result.
        ItemStack result = tool.clone();
        ItemMeta meta = result.getItemMeta();
        meta.getPersistentDataContainer().set(Main.TUNNEL_KEY, PersistentDataType.INTEGER, level);
        // Existing lore is kept, and the Tunnel line is added after it.
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        lore.add("§7Tunnel I");
        meta.setLore(lore);
        result.setItemMeta(meta);

        event.setResult(result);
        // The anvil then charges one experience level.
        event.getView().setRepairCost(1);
    }

    /**
     * Mine les 8 blocs autour du bloc cassé, dans le plan face au joueur
     */
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        if (breaking) return;
        Player player = event.getPlayer();
        if (!TunnelEnchantment.hasTunnel(player.getInventory().getItemInMainHand())) return;

        Location loc = player.getLocation();
        // A pitch beyond 45 degrees up or down selects the horizontal plane (x and z).
        boolean vertical = Math.abs(loc.getPitch()) > 45;
        // The normalized yaw lies between -180 and 180, with east and west near ±90. For example,
        // yaw 100 gives |100-90| = 10 < 45, so the y-z plane is used, while yaw 10 gives 80, so
        // the x-y plane is used.
        boolean eastWest = Math.abs(Math.abs(Location.normalizeYaw(loc.getYaw())) - 90) < 45;
        Block center = event.getBlock();

        breaking = true;
        try {
            for (int a = -1; a <= 1; a++) {
                for (int b = -1; b <= 1; b++) {
                    if (a == 0 && b == 0) continue;
                    Block block = vertical ? center.getRelative(a, 0, b)
                            : eastWest ? center.getRelative(0, a, b) : center.getRelative(a, b, 0);
                    // Air, liquids and blocks with negative hardness, which cannot be broken, are
                    // skipped.
                    if (block.isEmpty() || block.isLiquid() || block.getType().getHardness() < 0) continue;
                    player.breakBlock(block);
                }
            }
        } finally {
            // Resetting the flag in finally keeps later breaks working even if breakBlock throws.
            breaking = false;
        }
    }
}
