// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    public FishingHook(EntityType<? extends FishingHook> type, Level level) {
        super(type, level);
    }
}
