// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingDeathEvent extends LivingEvent implements ICancellableEvent {
    public LivingDeathEvent(LivingEntity entity) {
        super(entity);
    }
}
