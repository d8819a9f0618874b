// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only two of the game's point types exist here.
 */
public final class PoiTypes {
    public static final ResourceKey<PoiType> HOME = key("home");
    public static final ResourceKey<PoiType> MEETING = key("meeting");

    private PoiTypes() {}

    private static ResourceKey<PoiType> key(String name) {
        return ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, ResourceLocation.withDefaultNamespace(name));
    }
}
