/*
 * Static helpers that read and write an integer stored under the plugin's tunnel key in an item's
 * persistent data. The presence of that integer marks the enchantment, and its value is the level;
 * the book builder writes level 1 along with a display name and lore.
 */
package fr.selmerio.tunnel;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class TunnelEnchantment {

    /**
     * Vérifie si l'outil possède l'enchantement Tunnel stocké dans son PDC
     */
    public static boolean hasTunnel(ItemStack item) {
        // Items that are null or have no meta return false without a meta being created.
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        // Only an INTEGER value counts, so a value of another type stored under the same key is
        // reported as absent.
        return pdc.has(Main.TUNNEL_KEY, PersistentDataType.INTEGER);
    }

    /**
     * Récupère le niveau de Tunnel sur l'outil
     */
    public static int getTunnelLevel(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return 0;
        ItemMeta meta = item.getItemMeta();
        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        // Checking with has before get keeps get from returning a null that would fail on
        // unboxing. A result of 0 means either no tag or a stored 0.
        if (pdc.has(Main.TUNNEL_KEY, PersistentDataType.INTEGER)) {
            return pdc.get(Main.TUNNEL_KEY, PersistentDataType.INTEGER);
        }
        return 0;
    }

    /**
     * Crée un livre enchanté Tunnel
     */
    public static ItemStack createEnchantedBook() {
        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta meta = book.getItemMeta();

        meta.setDisplayName("§5§lTunnel I");
        List<String> lore = new ArrayList<>();
        lore.add("§7Mine en §b3x3§7 devant vous.");
        lore.add("§7Perd de la durabilité normalement.");
        lore.add("§7Compatible : §aEfficacité, Solidité,");
        lore.add("§7§aRéparation, Fortune, Toucher de soie.");
        // The empty lore line leaves a blank gap between the description and the footer.
        lore.add("");
        lore.add("§8Enchantement : §5Tunnel I");
        meta.setLore(lore);

        // Stockage custom dans le PDC du livre
        meta.getPersistentDataContainer().set(Main.TUNNEL_KEY, PersistentDataType.INTEGER, 1);

        // Changes to the meta apply only once it is set back on the stack.
        book.setItemMeta(meta);
        return book;
    }
}
