package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Iron golems get tripled health and hidden Speed II. They hunt the nearest player within 150
 * blocks and hit from up to 5 blocks.
 */
public class Logic29 {

    public Logic29() {}

    /**
     * Compared squared, so 5 blocks becomes 25.
     */
    private static final double EXTENDED_REACH = 5.0;

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic29());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

    // Apply attribute changes when the Iron Golem spawns
    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof IronGolem golem)) return;
        if (event.getLevel().isClientSide()) return; // server only
        // Each golem is strengthened once. The flag lives in persistent data, so a golem loaded
        // again keeps its max health rather than tripling it again.
        CompoundTag tag = golem.getPersistentData();
        if (tag.getBoolean("logic29_strengthened").orElse(false)) return;
        tag.putBoolean("logic29_strengthened", true);

        // HEALTH: triple max health on spawn (keep health full)
        tryApplyMultiplier(golem, Attributes.MAX_HEALTH, 3);
        // Refills health after the max is raised. For example, a base of 100 becomes 300 at full
        // health.
        golem.setHealth(golem.getMaxHealth());

        // DAMAGE: multiplier 1 (attack damage baseline unchanged)
        tryApplyMultiplier(golem, Attributes.ATTACK_DAMAGE, 1);

        // SPEED: give Speed II (particles off)
        ensureSpeedEffect(golem);
    }

    // Server-side per-tick to (1) re-apply speed effect if it was removed (2) ensure target (3) enforce reach
    @SubscribeEvent
    public void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof IronGolem golem)) return;
        if (golem.level().isClientSide()) return; // server only
        if (!(golem.level() instanceof ServerLevel serverLevel)) return;

        // Re-apply speed every 2 seconds
        if (golem.tickCount % 40 == 0) {
            // Re-adding the 72000-tick effect every 40 ticks keeps it near full length.
            ensureSpeedEffect(golem);
        }

        // Detection every 0.5 sec
        if (golem.tickCount % 10 == 0) {
            // Uses distance only, with no line-of-sight test.
            Player nearest = serverLevel.getNearestPlayer(golem, 150);
            if (nearest != null && !nearest.isCreative() && !nearest.isSpectator()) {
                golem.setTarget(nearest);
            }
        }

        LivingEntity target = golem.getTarget();
        if (target instanceof Player player) {
            if (player.isCreative() || player.isSpectator()) return;
            // The distance check and the 10-tick rule let this golem hit on its own, without line
            // of sight. That gives at most two hits a second.
            double distSq = golem.distanceToSqr(player);
            double desiredSq = EXTENDED_REACH * EXTENDED_REACH;
            // attack every 10 ticks once in range
            if (distSq <= desiredSq && (golem.tickCount % 10 == 0)) {
                golem.swing(InteractionHand.MAIN_HAND);
                golem.doHurtTarget(serverLevel, player);
            }
        }
    }

    // Helpers

    private void tryApplyMultiplier(LivingEntity entity,
                                    Holder<Attribute> attribute,
                                    double multiplier) {
        try {
            AttributeInstance inst = entity.getAttribute(attribute);
            if (inst == null) return;

            double base = inst.getBaseValue();
            // Zero or negative bases are left as they are, not scaled.
            if (base <= 0) return;

            // Each call multiplies the current base, so a multiplier of 1 leaves it unchanged.
            inst.setBaseValue(base * multiplier);
        } catch (Throwable ignored) {
        }
    }

    private void ensureSpeedEffect(LivingEntity entity) {
        try {
            // 60 minutes = 72000 ticks
            entity.addEffect(new MobEffectInstance(
                    MobEffects.SPEED,
                    72000,
                    /* amplifier */ 1,         // amplifier 1 = II
                    /* ambient */ false,       // not ambient
                    /* visible */ false,       // particles off
                    /* showIcon */ false       // no icon
            ));
        } catch (Throwable ignored) {
        }
    }
}
