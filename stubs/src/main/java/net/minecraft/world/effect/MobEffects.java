// Plain stand-in for the host, not the real class.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    /**
     * The game keeps effects in its built-in MOB_EFFECT registry; this registry field exists only
     * in the stub.
     */
    public static final Registry<MobEffect> REGISTRY = new Registry<>();
    public static final Holder<MobEffect> SPEED = register("speed");
    public static final Holder<MobEffect> STRENGTH = register("strength");
    public static final Holder<MobEffect> INSTANT_HEALTH = register("instant_health");
    public static final Holder<MobEffect> JUMP_BOOST = register("jump_boost");
    public static final Holder<MobEffect> REGENERATION = register("regeneration");
    public static final Holder<MobEffect> RESISTANCE = register("resistance");
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance");
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing");
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision");
    public static final Holder<MobEffect> HEALTH_BOOST = register("health_boost");
    public static final Holder<MobEffect> ABSORPTION = register("absorption");
    public static final Holder<MobEffect> BAD_OMEN = register("bad_omen");

    private MobEffects() {}

    private static Holder<MobEffect> register(String name) {
        // Each effect is a bare MobEffect, without the category and colour the game gives every
        // effect.
        return REGISTRY.register(ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(name)), new MobEffect());
    }
}
