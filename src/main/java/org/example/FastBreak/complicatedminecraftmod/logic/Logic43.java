package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

/**
 * Eating an apple has a small chance of Regeneration for 5 seconds. Eating an enchanted golden
 * apple gives Regeneration I for 50 seconds, sets max health to 40, and 70% of the time Strength V
 * for 30 seconds.
 */
public class Logic43 {

    private static final float APPLE_REGENERATION_CHANCE = 0.10f;
    private static final int APPLE_REGENERATION_TICKS = 100;
    private static final int GOLDEN_REGENERATION_TICKS = 1000;
    private static final double GOLDEN_MAX_HEALTH = 40.0;
    private static final float STRENGTH_CHANCE = 0.70f;
    private static final int STRENGTH_TICKS = 600;
    private static final int STRENGTH_AMPLIFIER = 4;

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic43());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

    /**
     * Logic26 also handles this event and resets max health on golden apples. It registers first,
     * so the max health of 40 set here is the one that stays.
     */
    @SubscribeEvent
    public void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
        if (!active) return;
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.level().isClientSide()) return;

        ItemStack item = event.getItem();
        if (item.is(Items.APPLE)) {
            if (player.getRandom().nextFloat() < APPLE_REGENERATION_CHANCE) {
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, APPLE_REGENERATION_TICKS));
            }
        } else if (item.is(Items.ENCHANTED_GOLDEN_APPLE)) {
            player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, GOLDEN_REGENERATION_TICKS, 0));
            AttributeInstance maxHealth = player.getAttribute(Attributes.MAX_HEALTH);
            if (maxHealth != null) {
                maxHealth.setBaseValue(GOLDEN_MAX_HEALTH);
            }
            if (player.getRandom().nextFloat() < STRENGTH_CHANCE) {
                player.addEffect(new MobEffectInstance(MobEffects.STRENGTH, STRENGTH_TICKS, STRENGTH_AMPLIFIER));
            }
        }
    }
}
