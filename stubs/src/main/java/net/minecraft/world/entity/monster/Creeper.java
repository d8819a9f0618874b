// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;

/** A creeper struck by lightning becomes charged. */
public class Creeper extends Monster {
    private boolean powered;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    public boolean isPowered() {
        return powered;
    }

    @Override
    public void thunderHit(ServerLevel level, LightningBolt bolt) {
        super.thunderHit(level, bolt);
        powered = true;
    }
}
