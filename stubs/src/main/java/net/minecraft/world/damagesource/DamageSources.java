// Plain stand-in for the host, not the real class.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    /**
     * Each call builds a new source; the game caches generic, drown and lightning.
     */
    public DamageSource generic() {
        return new DamageSource(DamageTypes.GENERIC, null, null);
    }

    public DamageSource drown() {
        return new DamageSource(DamageTypes.DROWN, null, null);
    }

    public DamageSource lightningBolt() {
        return new DamageSource(DamageTypes.LIGHTNING_BOLT, null, null);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob);
    }
}
