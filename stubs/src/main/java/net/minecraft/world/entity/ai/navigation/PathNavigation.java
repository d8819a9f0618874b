// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;

/** Remembers where the mob was sent; the host walks it there and calls stop. */
public class PathNavigation {
    private BlockPos targetPos;
    private double speed;

    public boolean moveTo(double x, double y, double z, double speed) {
        this.targetPos = BlockPos.containing(x, y, z);
        this.speed = speed;
        return true;
    }

    public BlockPos getTargetPos() {
        return targetPos;
    }

    public boolean isDone() {
        return targetPos == null;
    }

    public void stop() {
        targetPos = null;
    }
}
