// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/** Starts with its own fireball goal; charging shows while it winds up a shot. */
public class Ghast extends Mob implements Enemy {
    private boolean charging;

    public Ghast(EntityType<? extends Ghast> type, Level level) {
        super(type, level);
        goalSelector.addGoal(7, new GhastShootFireballGoal(this));
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    static class GhastShootFireballGoal extends Goal {
        private final Ghast ghast;

        GhastShootFireballGoal(Ghast ghast) {
            this.ghast = ghast;
        }

        @Override
        public boolean canUse() {
            return ghast.getTarget() != null;
        }
    }
}
