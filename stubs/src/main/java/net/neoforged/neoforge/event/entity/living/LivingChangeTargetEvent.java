// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

/** Posted when a mob is about to change target; cancelling keeps the old one. */
public class LivingChangeTargetEvent extends LivingEvent implements ICancellableEvent {
    private final LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity newTarget) {
        super(entity);
        this.newTarget = newTarget;
    }

    public LivingEntity getNewAboutToBeSetTarget() {
        return newTarget;
    }
}
