// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A visual-only bolt sets nothing on fire and hurts no one. */
public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void setVisualOnly(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    public boolean isVisualOnly() {
        return visualOnly;
    }
}
