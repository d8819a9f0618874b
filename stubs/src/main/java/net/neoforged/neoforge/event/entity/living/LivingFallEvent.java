// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingFallEvent extends LivingEvent implements ICancellableEvent {
    /**
     * Fixed here, unlike the game's settable distance.
     */
    private final float distance;

    public LivingFallEvent(LivingEntity entity, float distance) {
        super(entity);
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
