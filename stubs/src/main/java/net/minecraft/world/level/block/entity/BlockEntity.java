// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
    private final BlockPos pos;
    private boolean changed;

    public BlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public void setChanged() {
        changed = true;
    }
}
