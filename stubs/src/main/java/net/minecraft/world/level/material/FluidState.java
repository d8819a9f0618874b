// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
    /**
     * No lava or flowing water states exist here.
     */
    public static final FluidState EMPTY = new FluidState(null);
    public static final FluidState WATER = new FluidState(Fluid.WATER);
    private final Fluid fluid;

    private FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public boolean isEmpty() {
        return fluid == null;
    }

    public boolean is(TagKey<Fluid> tag) {
        return fluid != null && tag.contains(fluid);
    }
}
