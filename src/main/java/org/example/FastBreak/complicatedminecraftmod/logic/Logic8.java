package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Зомби получают усиления (эффекты) при спавне.
 * Шансы:
 *  - 3 эффекта: 40%
 *  - иначе 1 эффект: 50%
 * Срок действия — максимально допустимое значение duration (Integer.MAX_VALUE тиков).
 */
public class Logic8 {
    /**
     * At 20 ticks per second this is over three years of game time.
     */
    private static final int INFINITE_DURATION_TICKS = Integer.MAX_VALUE; // тиков

    /**
     * Only rolled after the triple roll fails, so its real share is 0.6 × 0.5 = 30%.
     */
    private static final double CHANCE_ONE_OR_MORE = 0.50;
    private static final double CHANCE_TRIPLE = 0.40;

    private static final Random RNG = new Random();

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic8());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

    /**
     * This fires for every Zombie subclass joining the level, including zombies loaded again from
     * saved chunks. The flag in persistent data keeps a reloaded zombie from rolling again.
     */
    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        Level level = event.getLevel();
        if (level.isClientSide()) return;
        Entity entity = event.getEntity();
        if (!(entity instanceof Zombie zombie)) return;
        CompoundTag tag = zombie.getPersistentData();
        // A zombie without the flag reads as false, so new zombies get through.
        if (tag.getBoolean("logic8_effects_rolled").orElse(false)) return;
        tag.putBoolean("logic8_effects_rolled", true);

        if (roll(CHANCE_TRIPLE)) {
            applyRandomEffects(level, zombie, 3);
        } else if (roll(CHANCE_ONE_OR_MORE)) {
            applyRandomEffects(level, zombie, 1);
        }
    }

    /**
     * nextDouble falls in [0, 1), so a chance of 0.40 returns true 40% of the time.
     */
    private static boolean roll(double chance) {
        return RNG.nextDouble() < chance;
    }

    private static void applyRandomEffects(Level level, Zombie zombie, int count) {
        List<MobEffectInstance> pool = buildEffectPool(level);
        // Shuffling then walking the list picks distinct effects at random. An effect the zombie
        // already has is skipped and not counted, so fewer than count may be added if the pool
        // runs out.
        Collections.shuffle(pool, RNG);
        int applied = 0;
        for (MobEffectInstance inst : pool) {
            if (zombie.hasEffect(inst.getEffect())) continue;
            zombie.addEffect(inst);
            applied++;
            if (applied >= count) break;
        }
    }

    /**
     * Built again on every call, so each zombie gets new amplifier rolls.
     */
    private static List<MobEffectInstance> buildEffectPool(Level level) {
        // Случайный амплифайр для каждого эффекта: 50% -> I (0), 50% -> II (1)
        int amp0 = RNG.nextBoolean() ? 0 : 1; // Speed
        int amp1 = RNG.nextBoolean() ? 0 : 1; // Strength
        int amp2 = RNG.nextBoolean() ? 0 : 1; // Jump Boost
        int amp3 = RNG.nextBoolean() ? 0 : 1; // Resistance
        int amp4 = RNG.nextBoolean() ? 0 : 1; // Regeneration
        int amp5 = RNG.nextBoolean() ? 0 : 1; // Fire Resistance
        int amp6 = RNG.nextBoolean() ? 0 : 1; // Night Vision
        int amp7 = RNG.nextBoolean() ? 0 : 1; // Health Boost

        // Throws if the level has no mob effect registry.
        HolderLookup<MobEffect> registry = level
                .registryAccess()
                .lookupOrThrow(Registries.MOB_EFFECT);

        List<MobEffectInstance> list = new ArrayList<>();
        addIfPresent(list, registry, "speed", INFINITE_DURATION_TICKS, amp0);
        addIfPresent(list, registry, "strength", INFINITE_DURATION_TICKS, amp1);
        addIfPresent(list, registry, "jump_boost", INFINITE_DURATION_TICKS, amp2);
        addIfPresent(list, registry, "resistance", INFINITE_DURATION_TICKS, amp3);
        addIfPresent(list, registry, "regeneration", INFINITE_DURATION_TICKS, amp4);
        addIfPresent(list, registry, "fire_resistance", INFINITE_DURATION_TICKS, amp5);
        addIfPresent(list, registry, "night_vision", INFINITE_DURATION_TICKS, amp6);
        addIfPresent(list, registry, "health_boost", INFINITE_DURATION_TICKS, amp7);
        return list;
    }


    private static void addIfPresent(
            List<MobEffectInstance> out,
            HolderLookup<MobEffect> registry,
            String key,
            int duration,
            int amplifier
    ) {
        // The id is in the minecraft namespace. A key missing from the registry is skipped
        // quietly, so the pool can be smaller than eight.
        ResourceLocation id = ResourceLocation.withDefaultNamespace(key);
        ResourceKey<MobEffect> resKey = ResourceKey.create(Registries.MOB_EFFECT, id);
        registry.get(resKey).ifPresent(effect -> {
            // The last two arguments mark the effect as ambient and visible.
            out.add(new MobEffectInstance(effect, duration, amplifier, true, true));
        });
    }
}
