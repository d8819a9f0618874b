// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only two attributes exist here, unlike the game's many.
 */
public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register("max_health");
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage");

    private Attributes() {}

    private static Holder<Attribute> register(String name) {
        return new Holder.Reference<>(ResourceKey.create(Registries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(name)), new Attribute());
    }
}
