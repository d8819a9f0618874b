// Plain stand-in for the host, not the real class.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Potions {
    /**
     * Unlike the game's, this potion carries no effects.
     */
    public static final Holder<Potion> REGENERATION = new Holder.Reference<>(
            ResourceKey.create(Registries.POTION, ResourceLocation.withDefaultNamespace("regeneration")), new Potion());

    private Potions() {}
}
