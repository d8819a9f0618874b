// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** A behaviour the host runs: canUse, then start and tick while canContinueToUse. */
public abstract class Goal {
    private EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return canUse();
    }

    public void start() {
    }

    public void tick() {
    }

    public void setFlags(EnumSet<Flag> flags) {
        this.flags = flags;
    }

    public EnumSet<Flag> getFlags() {
        return flags;
    }

    public enum Flag { MOVE, LOOK, JUMP, TARGET }
}
