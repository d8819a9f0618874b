/*
 * Makes rain harmful on the server: any living entity standing in rain takes 1 point of generic
 * damage at most once per 10 game ticks. Players go through onPlayerTick, which spares spectators
 * and creative players, and every other living entity goes through onEntityTick. Both handlers
 * share the LAST_DAMAGE_TICK map, keyed by UUID. Nothing happens until run sets active; init
 * registers once.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Logic42 {
    private static boolean registered = false;
    private static boolean active = false;

    public static void init() {
        if (registered) return;
        registered = true;
        NeoForge.EVENT_BUS.register(new Logic42());
    }

    public static void run(ServerPlayer player) {
        active = true;
    }

    private static final long DAMAGE_INTERVAL_TICKS = 10L;

    /**
     * Stores the game time of each entity's last rain hit. The default of 0 means an entity is hit
     * on its first wet tick once game time reaches 10.
     */
    private static final Map<UUID, Long> LAST_DAMAGE_TICK = new HashMap<>();

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {

        Player player = event.getEntity();

        if (player.level().isClientSide()) return;

        if(!active){
            return;
        }

        if (player.isSpectator() || player.isCreative()) return;

        // The cast holds because client-side levels already returned above.
        ServerLevel level = (ServerLevel) player.level();

        if (!isPlayerUnderRain(level, player)) return;

        long gameTime = level.getGameTime();
        UUID id = player.getUUID();
        long last = LAST_DAMAGE_TICK.getOrDefault(id, 0L);

        // Example: after a hit at tick 100, the next can land at tick 110 or later. Dry ticks in
        // between do not reset the timer.
        if (gameTime - last >= DAMAGE_INTERVAL_TICKS) {
            player.hurt(player.damageSources().generic(), 1.0F);
            LAST_DAMAGE_TICK.put(id, gameTime);
        }
    }

    @SubscribeEvent
    public void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity entity)) return;

        if (entity.level().isClientSide()) return;

        if(!active){
            return;
        }

        // Players are left to onPlayerTick so the spectator and creative exemption there is not
        // bypassed here.
        if (entity instanceof Player) return;

        ServerLevel level = (ServerLevel) entity.level();

        if (!isEntityUnderRain(level, entity)) return;

        long gameTime = level.getGameTime();
        UUID id = entity.getUUID();
        long last = LAST_DAMAGE_TICK.getOrDefault(id, 0L);

        if (gameTime - last >= DAMAGE_INTERVAL_TICKS) {
            entity.hurt(entity.damageSources().generic(), 1.0F);
            LAST_DAMAGE_TICK.put(id, gameTime);
        }
    }

    /**
     * Checks level-wide rain first, then whether isRainingAt holds at the feet or at the block
     * above. Either one being exposed counts as wet.
     */
    private static boolean isPlayerUnderRain(ServerLevel level, Player player) {
        if (!level.isRaining()) return false;

        BlockPos pos = player.blockPosition();

        return level.isRainingAt(pos) || level.isRainingAt(pos.above());
    }

    /**
     * The same check as for players, applied to any living entity.
     */
    private static boolean isEntityUnderRain(ServerLevel level, LivingEntity entity) {
        if (!level.isRaining()) return false;

        BlockPos pos = entity.blockPosition();

        return level.isRainingAt(pos) || level.isRainingAt(pos.above());
    }
}
