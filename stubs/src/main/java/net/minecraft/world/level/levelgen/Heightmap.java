// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.levelgen;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE, MOTION_BLOCKING_NO_LEAVES;

        /** Whether a block counts as the top of its column for this heightmap. */
        public boolean isOpaque(BlockState state) {
            if (this == WORLD_SURFACE) return !state.isAir();
            return (state.isSolid() || !state.getFluidState().isEmpty()) && !state.is(BlockTags.LEAVES);
        }
    }
}
