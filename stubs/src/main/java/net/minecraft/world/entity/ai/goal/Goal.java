// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** A behaviour the host runs: canUse, then start and tick while canContinueToUse. */
public abstract class Goal {
    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return canUse();
    }

    public void start() {
    }

    public void tick() {
    }

    /** The stand-in's host runs one goal at a time, so the flags that keep goals apart are not kept. */
    public void setFlags(EnumSet<Flag> flags) {
    }

    public enum Flag { MOVE, LOOK }
}
