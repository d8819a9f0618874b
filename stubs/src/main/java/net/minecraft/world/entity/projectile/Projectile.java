// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public Entity getOwner() {
        return owner;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    /** Sends the projectile along (x, y, z) at the given speed; the stand-in adds no spread. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        setDeltaMovement(new Vec3(x, y, z).normalize().scale(velocity));
    }
}
