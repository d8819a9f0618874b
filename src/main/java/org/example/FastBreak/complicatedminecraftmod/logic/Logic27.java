package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Every Enemy mob is pointed at the nearest player within 150 blocks. Walls and invisibility are
 * ignored.
 */
public class Logic27 {

    /**
     * This is the 150-block search radius for the nearest player.
     */
    private static final double DETECTION_RANGE = 150.0;

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic27());
    }
    private static boolean active = false;
    public static void run(Player player) {
        active = true;
    }

    // After every entity tick: make hostile mobs target the nearest player
    @SubscribeEvent
    public void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (!(mob instanceof Enemy)) return;

        if (mob.level().isClientSide()) return;
        if (!(mob.level() instanceof ServerLevel serverLevel)) return;

        // Throttle to reduce overhead a bit (every 10 ticks)
        if (mob.tickCount % 10 != 0) return;

        // Runs only on ticks where the mob's own age is a multiple of 10. Mobs of different ages
        // are checked on different ticks.
        TargetingConditions conditions = TargetingConditions.forCombat()
                .range(DETECTION_RANGE)
                .ignoreLineOfSight() // ignores walls / line of sight
                .ignoreInvisibilityTesting(); // ignores invisibility and visibility modifiers

        Player nearest = serverLevel.getNearestPlayer(conditions, mob);
        // With no match, or with a creative or spectator nearest player, the mob keeps whatever
        // target it had. The next player is not tried.
        if (nearest == null) return;

        // Don't target creative/spectator players (can change if needed)
        if (nearest.isCreative() || nearest.isSpectator()) return;

        // Force the mob to target that player
        mob.setTarget(nearest);
    }
}
