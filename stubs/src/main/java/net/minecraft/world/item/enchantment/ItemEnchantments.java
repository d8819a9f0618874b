// Plain stand-in for the host, not the real class.
package net.minecraft.world.item.enchantment;

import java.util.Map;

import net.minecraft.core.Holder;

/** The enchantments on a stack, with their levels. */
public final class ItemEnchantments {
    private final Map<Holder<Enchantment>, Integer> levels;

    public ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
        this.levels = Map.copyOf(levels);
    }

    public int size() {
        return levels.size();
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }
}
