package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Anti-idle: If a player hasn't moved for 10 seconds, deal 1 damage (1 HP) every 1 second while idle.
 * Excludes creative/spectator players.
 */
public class Logic39 {
    // Tunables
    private static final double MOVE_EPS = 0.05; // movement threshold
    /**
     * 200 ticks at 20 per second.
     */
    private static final long IDLE_THRESHOLD_TICKS = 20L * 10L; // 10 seconds
    private static final long DAMAGE_INTERVAL_TICKS = 20L;      // 1 second

    // Server-side maps
    private static final Map<UUID, Vec3> LAST_POS = new HashMap<>();
    private static final Map<UUID, Long> LAST_MOVE_TICK = new HashMap<>(); // last tick where movement was detected
    private static final Map<UUID, Long> LAST_DAMAGE_TICK = new HashMap<>(); // last tick we applied damage while idle

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic39());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Server only. The ServerLevel cast below relies on this check.
        if (player.level().isClientSide()) return;
        if (player.isSpectator() || player.isCreative()) return;

        ServerLevel level = (ServerLevel) player.level();
        long now = level.getGameTime();
        UUID id = player.getUUID();

        Vec3 pos = player.position();
        Vec3 prev = LAST_POS.get(id);
        boolean moved = false;
        // The first tick a player is seen only records a baseline, so damage needs a full 200
        // ticks of stillness.
        if (prev == null) {
            // Initialize and treat as moved now to avoid instant punish
            LAST_POS.put(id, pos);
            LAST_MOVE_TICK.put(id, now);
            return; // allow a full idle threshold period before first damage
        } else {
            double dist = pos.distanceTo(prev);
            double vel2 = player.getDeltaMovement().lengthSqr();
            // Distance is measured from the last position where movement was detected, so slow
            // drift adds up until it passes 0.05 blocks. A speed above 0.05 per tick also counts
            // as moving.
            if (dist > MOVE_EPS || vel2 > (MOVE_EPS * MOVE_EPS)) {
                moved = true;
            }
        }

        if (moved) {
            LAST_POS.put(id, pos);
            LAST_MOVE_TICK.put(id, now);
            // reset damage cadence when they move again
            LAST_DAMAGE_TICK.remove(id);
            return;
        }

        // Not moved - check idle duration
        long lastMove = LAST_MOVE_TICK.getOrDefault(id, now);
        long idleTicks = now - lastMove;
        if (idleTicks >= IDLE_THRESHOLD_TICKS) {
            // Determine if we can apply a hit this tick
            long lastDmg = LAST_DAMAGE_TICK.getOrDefault(id, 0L);
            if (now - lastDmg >= DAMAGE_INTERVAL_TICKS) {
                // Apply exactly 1 HP unit = 1.0f, once per interval
                player.hurt(player.damageSources().generic(), 1.0f);
                LAST_DAMAGE_TICK.put(id, now);
            }
        }
    }
}
