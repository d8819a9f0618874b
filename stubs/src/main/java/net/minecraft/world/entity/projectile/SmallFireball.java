// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SmallFireball extends Projectile {
    public SmallFireball(Level level, double x, double y, double z, Vec3 movement) {
        super(EntityType.SMALL_FIREBALL, level);
        setPos(x, y, z);
        setDeltaMovement(movement);
    }
}
