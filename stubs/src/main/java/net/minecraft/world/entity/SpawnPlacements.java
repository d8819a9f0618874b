// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class SpawnPlacements {
    private SpawnPlacements() {}

    /** A mob may spawn standing on a solid block. */
    public static boolean isSpawnPositionOk(EntityType<?> type, Level level, BlockPos pos) {
        return level.getBlockState(pos.below()).isSolid();
    }
}
