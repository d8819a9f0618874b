/*
 * Scales each player's air changes on the server once per tick: underwater air drains three times
 * as fast as the vanilla change, and out of water it refills at about a fifth of the vanilla
 * speed. PREV_AIR holds the air value this handler left on the last tick. The difference from the
 * value now is therefore the change vanilla made in between, and the scaled change replaces it. At
 * zero air underwater, LAST_DMG_TICK paces extra drowning damage.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Logic30 {

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic30());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true; // mark as active
    }

    /**
     * Keyed by player UUID, this map stores the value after scaling, so the next delta measures
     * only vanilla's own step.
     */
    private static final Map<UUID, Integer> PREV_AIR = new HashMap<>();
    private static final Map<UUID, Long> LAST_DMG_TICK = new HashMap<>();

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;

        UUID id = player.getUUID();
        int current = player.getAirSupply();
        int maxAir = player.getMaxAirSupply();

        Integer prevBoxed = PREV_AIR.get(id);
        // A player's first tick only records a baseline, because there is no previous value to
        // take a delta from yet.
        if (prevBoxed == null) {
            PREV_AIR.put(id, current);
            return;
        }
        int prev = prevBoxed;

        int vanillaDelta = current - prev;

        boolean hasWaterBreathing = player.hasEffect(MobEffects.WATER_BREATHING);
        boolean underwater = player.isEyeInFluid(FluidTags.WATER) && !hasWaterBreathing;

        int targetDelta = vanillaDelta;
        // A delta of 0 also lands here and stays 0. A vanilla step of -1 becomes -3; out of water
        // a gain of 4 becomes ceil(0.8) = 1, and a gain of 10 becomes 2.
        if (underwater && vanillaDelta <= 0) {
            // Drain: triple the vanilla air loss
            targetDelta = vanillaDelta * 3;
        } else if (!underwater && vanillaDelta > 0) {
            // Refill: about a fifth of the vanilla gain, but at least 1
            targetDelta = Math.max(1, (int)Math.ceil(vanillaDelta / 5.0));
        }

        int adjusted = prev + targetDelta;
        if (adjusted != current) {
            // Clamping keeps air within 0..maxAir, so prev 1 with a target of -3 gives 0 rather
            // than -2.
            adjusted = Math.max(0, Math.min(maxAir, adjusted));
            player.setAirSupply(adjusted);
            current = adjusted;
        }

        if (underwater && current <= 0) {
            long now = player.level().getGameTime();
            // With no entry the last tick counts as 0, so the first hit comes at once at any game
            // time of 5 or more.
            long last = LAST_DMG_TICK.getOrDefault(id, 0L);
            long interval = 5L; // drown every ~5 ticks: 1.0 damage
            if (now - last >= interval) {
                player.hurt(player.damageSources().drown(), 1.0F);
                LAST_DMG_TICK.put(id, now);
            }
        }

        PREV_AIR.put(id, current);
    }
}
