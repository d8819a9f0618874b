// Plain stand-in for the host, not the real class.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;
    private int damage;
    private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getDamageValue() {
        return damage;
    }

    /** Damages a damageable item; at its max damage it breaks and the stack empties. Creative players spare it. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Enchantments do not reduce the damage here, unlike the game's Unbreaking.
        if (item.getMaxDamage() <= 0 || (entity instanceof Player player && player.isCreative())) return;
        damage += amount;
        if (damage >= item.getMaxDamage()) {
            shrink(1);
            damage = 0;
        }
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        enchantments.put(enchantment, Math.max(level, enchantments.getOrDefault(enchantment, 0)));
    }

    public ItemEnchantments getEnchantments() {
        return new ItemEnchantments(enchantments);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        // Gives null for any component not set on this stack, while the game falls back to the
        // item's defaults.
        return (T) components.get(type);
    }

    /**
     * An empty stack still yields a new stack here, while the game returns EMPTY.
     */
    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        copy.components.putAll(components);
        return copy;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
