/*
 * Once activated, each block broken by a non-creative player with an empty main hand is checked
 * for hardness. If the hardness is 1.5 or more, there is a 70 percent chance of 3 generic damage
 * to the player. Cheap checks run first, and client-side breaks are ignored. The block still
 * breaks, because the event is never cancelled.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class Logic15 {

    private static boolean active = false;

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic15());
    }

    public static void run(ServerPlayer player) {
        active = true;
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // A break event with no player has no one to hurt, so it is skipped.
        if (player == null) return;

        Level level = player.level();

        if (level.isClientSide()) return;

        if (!active) return;

        // Creative players are exempt. Survival and adventure players who break blocks are
        // affected.
        if (player.isCreative()) return;

        if (!player.getMainHandItem().isEmpty()) return;

        BlockState state = event.getState();
        BlockPos pos = event.getPos();
        // Destroy speed is the block's hardness. Stone at 1.5 qualifies and dirt at 0.5 does not,
        // and unbreakable blocks report -1, which is below the threshold.
        float hardness = state.getDestroySpeed(level, pos);

        if (hardness < 1.5f) return;

        // A roll below 0.70 out of the range 0 to 1 succeeds 70 percent of the time.
        if (ThreadLocalRandom.current().nextDouble() < 0.70) {
            // The level is already known to be server-side here. The pattern match only supplies
            // the ServerLevel type used for the damage source.
            if (level instanceof ServerLevel serverLevel) {
                player.hurt(serverLevel.damageSources().generic(), 3.0f);
            }
        }
    }
}
