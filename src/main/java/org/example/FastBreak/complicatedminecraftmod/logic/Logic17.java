/*
 * Once activated, any boat that a server player rides is destroyed between 300 and 600 ticks after
 * the first tick it was seen with a rider. A static map holds each boat's scheduled destruction
 * time, keyed by UUID, and later ticks compare the game time against it.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Logic17 {

    /**
     * Maps a boat's UUID to the game time when it should be destroyed. An entry is removed only
     * when that time is reached while a player is riding the boat.
     */
    private static final Map<UUID, Long> BOAT_DESTRUCTION_TIME = new HashMap<>();

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic17());
    }

    private static boolean active = false;
    public static void run(Player player) {
        active = true;
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if (!active) return;
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;

        ServerLevel serverLevel = (ServerLevel) player.level();

        if (!(player.getVehicle() instanceof Boat boat)) return;


        long now = serverLevel.getGameTime();
        UUID boatId = boat.getUUID();

        Long scheduled = BOAT_DESTRUCTION_TIME.get(boatId);
        // The first tick that finds a boat only schedules it. Destruction is checked from the next
        // tick on.
        if (scheduled == null) {
            // The upper bound of nextInt is exclusive, so the delay is 300 to 600 ticks, which is
            // 15 to 30 seconds at 20 ticks per second.
            int delayTicks = ThreadLocalRandom.current().nextInt(300, 601);
            BOAT_DESTRUCTION_TIME.put(boatId, now + delayTicks);
            return;
        }

        // The deadline is in game time, not riding time. A boat that is left and boarded again
        // after its deadline is hit on the next riding tick.
        if (now >= scheduled) {
            // 10000 generic damage is far above a boat's durability. The entry is removed whatever
            // hurt does, so a boat still being ridden on the next tick gets a new random delay.
            boat.hurt(boat.damageSources().generic(), 10000.0f);
            BOAT_DESTRUCTION_TIME.remove(boatId);
        }
    }

}
