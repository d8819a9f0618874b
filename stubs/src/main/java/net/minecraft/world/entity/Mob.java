// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

/** A mob with goals the host runs, a navigation, and a target. */
public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation();
    private final LookControl lookControl = new LookControl();
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean aggressive;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public LivingEntity getTarget() {
        return target;
    }

    /** Posts LivingChangeTargetEvent; a cancelled event keeps the old target. */
    public void setTarget(LivingEntity newTarget) {
        LivingChangeTargetEvent event = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, newTarget));
        if (!event.isCanceled()) target = event.getNewAboutToBeSetTarget();
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public void setDropChance(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    public void setAggressive(boolean aggressive) {
        this.aggressive = aggressive;
    }

    /**
     * Deals only the attack-damage value here, while the game's version also applies knockback and
     * enchantment effects.
     */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        return target.hurt(damageSources().mobAttack(this), (float) getAttribute(Attributes.ATTACK_DAMAGE).getValue());
    }
}
