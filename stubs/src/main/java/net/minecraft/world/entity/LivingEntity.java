// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private BlockPos sleepingPos;
    public boolean swinging;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(type.maxHealth));
        attributes.put(Attributes.ATTACK_DAMAGE, new AttributeInstance(type.attackDamage));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
    }

    /** Lowers health; at 0 the entity is dead. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Unlike the game, no armour, resistance or invulnerability time applies: each hit removes
        // exactly amount.
        if (!isAlive()) return false;
        setHealth(health - amount);
        return true;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public boolean addEffect(MobEffectInstance instance) {
        // This replaces any same effect and returns true; the game merges with a stronger or
        // longer one and can refuse it.
        effects.put(instance.getEffect(), instance);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect) != null;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public void swing(InteractionHand hand) {
        swinging = true;
    }

    public boolean isSleeping() {
        return sleepingPos != null;
    }

    public Optional<BlockPos> getSleepingPos() {
        return Optional.ofNullable(sleepingPos);
    }

    public void startSleeping(BlockPos bedPos) {
        sleepingPos = bedPos;
    }

    public void stopSleeping() {
        sleepingPos = null;
    }

    /** True when no solid block stands on the straight line between the two entities' eyes. */
    public boolean hasLineOfSight(Entity other) {
        Vec3 from = getEyePosition();
        Vec3 step = other.getEyePosition().subtract(from);
        // This samples points a quarter block apart instead of the game's ray trace: eyes 2 blocks
        // apart give 8 steps and 7 tested points.
        int steps = (int) Math.ceil(step.length() * 4);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.add(step.scale((double) i / steps));
            if (level().getBlockState(BlockPos.containing(p.x, p.y, p.z)).isSolid()) return false;
        }
        return true;
    }
}
