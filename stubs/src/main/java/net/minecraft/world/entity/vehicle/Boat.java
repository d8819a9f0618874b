// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Breaks (is removed) once the damage it has taken passes 40. */
public class Boat extends Entity {
    private float damage;

    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isRemoved()) return false;
        damage += amount;
        if (damage > 40.0F) discard();
        return true;
    }
}
