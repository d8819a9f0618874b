// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.ICancellableEvent;

/** Cancelling it skips the projectile's own impact. */
public class ProjectileImpactEvent extends EntityEvent implements ICancellableEvent {
    private final HitResult ray;

    public ProjectileImpactEvent(Projectile projectile, HitResult ray) {
        super(projectile);
        this.ray = ray;
    }

    public Projectile getProjectile() {
        return (Projectile) getEntity();
    }

    public HitResult getRayTraceResult() {
        return ray;
    }
}
