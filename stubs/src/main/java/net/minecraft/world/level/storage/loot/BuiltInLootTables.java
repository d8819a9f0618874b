// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class BuiltInLootTables {
    public static final ResourceKey<LootTable> SPAWN_BONUS_CHEST = ResourceKey.create(Registries.LOOT_TABLE,
            ResourceLocation.withDefaultNamespace("chests/spawn_bonus_chest"));

    private BuiltInLootTables() {}
}
