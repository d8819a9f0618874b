// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Runs from the nearest entity of a class within maxDist: fast when it is close, slower otherwise. */
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final double walkSpeed;
    private final double sprintSpeed;
    private T toAvoid;

    public AvoidEntityGoal(Mob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeed = walkSpeed;
        this.sprintSpeed = sprintSpeed;
    }

    @Override
    public boolean canUse() {
        toAvoid = mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDist)).stream()
                .filter(e -> mob.distanceToSqr(e) <= maxDist * maxDist)
                .min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return toAvoid != null;
    }

    @Override
    public void start() {
        // Aims straight away at maxDist, while the game picks a random spot away.
        Vec3 away = mob.position().subtract(toAvoid.position()).normalize().scale(maxDist);
        // Set once here, while the game rechecks this each tick.
        double speed = mob.distanceToSqr(toAvoid) < 49.0 ? sprintSpeed : walkSpeed;
        mob.getNavigation().moveTo(mob.getX() + away.x, mob.getY(), mob.getZ() + away.z, speed);
    }
}
