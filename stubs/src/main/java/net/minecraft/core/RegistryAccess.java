// Plain stand-in for the host, not the real class.
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.enchantment.Enchantments;

/** The registries a level can look up: mob effects and enchantments. */
public class RegistryAccess {
    @SuppressWarnings("unchecked")
    public <T> HolderLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Object registry = key;
        if (registry == Registries.MOB_EFFECT) return (HolderLookup<T>) MobEffects.REGISTRY;
        if (registry == Registries.ENCHANTMENT) return (HolderLookup<T>) Enchantments.REGISTRY;
        throw new IllegalStateException("Missing registry: " + key);
    }
}
