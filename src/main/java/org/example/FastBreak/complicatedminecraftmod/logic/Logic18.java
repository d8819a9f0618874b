/*
 * Drops primed TNT near players who stand in rain, on the server side, once run has switched the
 * feature on. Each player tick checks rain at the player's block. A per-player map spaces drops 50
 * game ticks apart, and the player's entry is removed as soon as they are out of the rain, so
 * their first tick back in rain drops at once. The drop point is picked evenly on a 30-block disc
 * around the player and set 20 blocks above the surface there, held below the dimension's logical
 * ceiling.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Logic18 {

    /**
     * Game time at which each player may next get a TNT, keyed by player UUID and shared across
     * all levels; a missing entry means a drop is due now.
     */
    private static final Map<UUID, Long> NEXT_SPAWN_TICK = new HashMap<>();
    
    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic18());
    }

    
    /**
     * Static flag that run sets to true, so one call enables the effect for every player.
     */
    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

@SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if (!active) return;
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;

        ServerLevel level = (ServerLevel) player.level();
        UUID id = player.getUUID();
        long now = level.getGameTime();
        // Needs both the level-wide weather and the local check at the player's block, so a player
        // under cover or outside a rainy area counts as dry.
        boolean isRainingHere = level.isRaining() && level.isRainingAt(player.blockPosition());

        if (!isRainingHere) {
            NEXT_SPAWN_TICK.remove(id);
            return;
        }

        // With no entry the default is now, so now < next is false and this tick drops.
        long next = NEXT_SPAWN_TICK.getOrDefault(id, now);
        if (now < next) return;
        // A drop at tick 1000 sets 1050, so ticks 1001 to 1049 return early.
        NEXT_SPAWN_TICK.put(id, now + 50);

        // Random point spread evenly over a disc around the player
        double radius = 30.0;
        double angle = ThreadLocalRandom.current().nextDouble(0, Math.PI * 2);
        // The square root spreads points evenly by area; a draw of 0.25 gives 15 blocks, since a
        // quarter of the disc lies within half the radius.
        double distance = Math.sqrt(ThreadLocalRandom.current().nextDouble()) * radius;
        int dx = (int) Math.round(Math.cos(angle) * distance);
        int dz = (int) Math.round(Math.sin(angle) * distance);

        int x = (int) Math.floor(player.getX()) + dx;
        int z = (int) Math.floor(player.getZ()) + dz;
        int topY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        int maxBuildY = level.dimensionType().minY() + level.dimensionType().logicalHeight();
        // With minY -64 and logicalHeight 384 the ceiling is 320, so a surface at 310 gives 318
        // rather than 330.
        int spawnY = Math.min(maxBuildY - 2, topY + 20);

        double spawnX = x + 0.5;
        double spawnZ = z + 0.5;

        PrimedTnt tnt = new PrimedTnt(level, spawnX, spawnY, spawnZ, null);
        level.addFreshEntity(tnt);
    }

}
