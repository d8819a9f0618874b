// Plain stand-in for the host, not the real class.
package net.minecraft.tags;

import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> WATER = TagKey.create("water", Fluid.WATER);

    private FluidTags() {}
}
