// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private static final int SIZE = 29_999_984;

    public boolean isWithinBounds(BlockPos pos) {
        return Math.abs(pos.getX()) < SIZE && Math.abs(pos.getZ()) < SIZE;
    }
}
