// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

/** Which targets count: alive, and within range when one is set. */
public class TargetingConditions {
    private double range = -1.0;

    public static TargetingConditions forCombat() {
        return new TargetingConditions();
    }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions ignoreLineOfSight() {
        return this;
    }

    public TargetingConditions ignoreInvisibilityTesting() {
        return this;
    }

    public boolean test(LivingEntity attacker, LivingEntity target) {
        return target.isAlive() && (range < 0 || attacker.distanceToSqr(target) <= range * range);
    }
}
