// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

/** Cancelling it stops the heal. */
public class LivingHealEvent extends LivingEvent implements ICancellableEvent {
    public LivingHealEvent(LivingEntity entity) {
        super(entity);
    }
}
