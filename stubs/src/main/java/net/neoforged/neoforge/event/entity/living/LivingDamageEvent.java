// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageEvent extends LivingEvent {
    protected LivingDamageEvent(LivingEntity entity) {
        super(entity);
    }

    /** Just before damage is applied; the damage can still change. */
    public static class Pre extends LivingDamageEvent {
        private final DamageSource source;
        private float newDamage;

        public Pre(LivingEntity entity, DamageSource source, float damage) {
            super(entity);
            this.source = source;
            this.newDamage = damage;
        }

        public DamageSource getSource() {
            return source;
        }

        public float getNewDamage() {
            return newDamage;
        }

        public void setNewDamage(float damage) {
            this.newDamage = damage;
        }
    }
}
