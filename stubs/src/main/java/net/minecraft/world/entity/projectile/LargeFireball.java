// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * explosionPower is stored, but nothing explodes, unlike the game.
 */
public class LargeFireball extends Projectile {
    private final int explosionPower;

    public LargeFireball(Level level, LivingEntity owner, Vec3 movement, int explosionPower) {
        super(EntityType.FIREBALL, level);
        this.explosionPower = explosionPower;
        setOwner(owner);
        setPos(owner.getX(), owner.getY(), owner.getZ());
        setDeltaMovement(movement);
    }
}
