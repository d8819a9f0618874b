/*
 * Marks about one in five villagers as refusing trades and stops players interacting with them.
 * When a villager joins a server level, it rolls against BLOCK_CHANCE and on a hit stores a true
 * flag in its persistent data. Both interaction handlers read that flag, cancel the interaction
 * and tell the player in the action bar. Only a true flag is ever written, so a villager without
 * it rolls again each time it joins a level.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Logic31 {
    private static final String NBT_BLOCKED = "cm_block_trades";
    private static final double BLOCK_CHANCE = 0.20; // 20%

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic31());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true; // mark as active
    }

    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Villager villager)) return;
        if (event.getLevel().isClientSide()) return; // do on server

        CompoundTag tag = villager.getPersistentData();
        // A missing key gives an empty value, which reads as false.
        if (tag.getBoolean(NBT_BLOCKED).orElse(false)) return; // already decided

        // nextDouble returns values in [0, 1), so only rolls below 0.20 set the flag.
        if (ThreadLocalRandom.current().nextDouble() < BLOCK_CHANCE) {
            tag.putBoolean(NBT_BLOCKED, true);
        }
    }

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof Villager villager)) return;
        if (event.getLevel().isClientSide()) return; // handle on server
        Player player = event.getEntity();

        if (villager.getPersistentData().getBoolean(NBT_BLOCKED).orElse(false)) {
            // Canceling the event stops the right-click on this villager from going ahead.
            event.setCanceled(true);
            if (player != null) {
                // Passing true shows the text above the hotbar instead of in chat, and the § code
                // colors it red.
                player.displayClientMessage(Component.literal(
                        "§cThis resident is not currently trading."
                ), true);
            }
        }
    }

    /**
     * Repeats the flag check of onEntityInteract for the position-specific interaction event, so
     * both interaction paths are blocked.
     */
    @SubscribeEvent
    public void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (!(event.getTarget() instanceof Villager villager)) return;
        if (event.getLevel().isClientSide()) return;
        Player player = event.getEntity();

        if (villager.getPersistentData().getBoolean(NBT_BLOCKED).orElse(false)) {
            event.setCanceled(true);
            if (player != null) {
                player.displayClientMessage(Component.literal(
                        "§cThis resident is not currently trading."
                ), true);
            }
        }
    }
}
