/*
 * Makes putting out fire or soul fire with a left click take five main-hand clicks on the same
 * position. Every one of those clicks deals 2 damage to a player whose main hand is empty. A
 * static map keeps the click count for each position. The first four clicks are cancelled, and the
 * fifth is allowed through and clears the count.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Logic10 {

    private static final int REQUIRED_CLICKS = 5;
    /**
     * Keys are positions only, with no dimension, so the same coordinates in two dimensions share
     * one count. An entry lasts until its position reaches five clicks.
     */
    private static final Map<BlockPos, Integer> FIRE_CLICK_COUNTS = new HashMap<>();

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic10());
    }

    private static boolean active = false;
    public static void run(Player player) {
        active = true;
    }


    @SubscribeEvent
    public void onLeftClickFire(PlayerInteractEvent.LeftClickBlock event) {
        Level level = event.getLevel();
        if (level.isClientSide()) return;


        // Only main-hand events add to the count, so one click is counted once.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;


        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);


        if (state.is(Blocks.FIRE) || state.is(Blocks.SOUL_FIRE)) {


            // Example: for a fresh position, clicks one to four store 1 to 4 and are cancelled.
            // The fifth stores 5, is let through, and removes the entry, so a new fire at that
            // spot starts again from zero.
            int count = FIRE_CLICK_COUNTS.getOrDefault(pos, 0) + 1;
            FIRE_CLICK_COUNTS.put(pos, count);
            // The damage is applied before the cancel decision, so it hits on every click, the
            // fifth included.
            if (player.getMainHandItem().isEmpty()) {
                player.hurt(player.damageSources().generic(), 2.0f);
            }

            if (count < REQUIRED_CLICKS) {
                // Cancelling the event stops the normal left-click handling that would remove the
                // fire.
                event.setCanceled(true);
            } else {
                FIRE_CLICK_COUNTS.remove(pos);
            }
        }
    }
}
