// Plain stand-in for the host, not the real class.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    /**
     * The game declares only keys and loads enchantments from data; this static registry of empty
     * Enchantment objects is stub-only.
     */
    public static final Registry<Enchantment> REGISTRY = new Registry<>();
    public static final ResourceKey<Enchantment> PROTECTION = register("protection");
    public static final ResourceKey<Enchantment> SHARPNESS = register("sharpness");
    public static final ResourceKey<Enchantment> KNOCKBACK = register("knockback");
    public static final ResourceKey<Enchantment> EFFICIENCY = register("efficiency");
    public static final ResourceKey<Enchantment> UNBREAKING = register("unbreaking");
    public static final ResourceKey<Enchantment> FORTUNE = register("fortune");
    public static final ResourceKey<Enchantment> MENDING = register("mending");

    private Enchantments() {}

    private static ResourceKey<Enchantment> register(String name) {
        ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
        REGISTRY.register(key, new Enchantment());
        return key;
    }
}
