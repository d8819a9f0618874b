// Plain stand-in for the host, not the real class.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity entity;

    public EntityHitResult(Entity entity) {
        super(Type.ENTITY);
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
