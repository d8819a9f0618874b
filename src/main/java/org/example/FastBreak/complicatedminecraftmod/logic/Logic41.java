/*
 * Gives each nightfall in a dimension a 10% chance to spawn a warden near one random player in
 * that dimension, except on peaceful difficulty. The tick handler remembers per dimension whether
 * the previous tick was night, so the roll happens once at dusk and not on every night tick.
 * spawnWardenNearRandomPlayer then picks the player and tries surface spots around them. init
 * guards against registering twice.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class Logic41 {

    private static boolean registered = false;
    private static boolean active = true;

    public static void init() {
        if (registered) return;
        registered = true;
        NeoForge.EVENT_BUS.register(new Logic41());
    }

    public static void run(ServerPlayer player) {
        active = true;
    }

    /**
     * Keyed by dimension so each level does its own dusk detection. A missing key reads as day, so
     * a level first seen during night counts that tick as nightfall.
     */
    private static final Map<ResourceKey<Level>, Boolean> WAS_NIGHT = new HashMap<>();

    @SubscribeEvent
    public void onLevelTick(LevelTickEvent.Post event) {
        if(!active){
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        ResourceKey<Level> dim = level.dimension();
        long dayTime = level.getDayTime() % 24000L;
        boolean isNight = dayTime >= 13000L && dayTime < 23000L;
        boolean wasNight = WAS_NIGHT.getOrDefault(dim, Boolean.FALSE);
        // The state is stored before the checks below, so a peaceful or failed roll still uses up
        // this dusk, and the next chance comes at the next nightfall.
        WAS_NIGHT.put(dim, isNight);

        if (!wasNight && isNight) {
            if (level.getDifficulty() == Difficulty.PEACEFUL) return;

            RandomSource random = level.getRandom();

            // nextFloat is in [0,1) and values above 0.10 return here, so roughly one dusk in ten
            // spawns a warden.
            if (random.nextFloat() > 0.10f) return;

            spawnWardenNearRandomPlayer(level, random);
        }
    }

    private static void spawnWardenNearRandomPlayer(ServerLevel level, RandomSource random) {
        List<ServerPlayer> players = level.players();
        if (players.isEmpty()) return;

        // Only players in this level are candidates, each with equal odds.
        ServerPlayer target = players.get(random.nextInt(players.size()));

        int range = 16;
        int tries = 8;

        for (int i = 0; i < tries; i++) {
            // nextInt(33) - 16 gives an offset of -16 to 16 blocks on each horizontal axis.
            int dx = random.nextInt(range * 2 + 1) - range;
            int dz = random.nextInt(range * 2 + 1) - range;

            BlockPos base = target.blockPosition().offset(dx, 0, dz);

            int x = base.getX();
            int z = base.getZ();
            // The heightmap height sits just above the top motion-blocking, non-leaf block, so the
            // warden lands on the surface even if the target player is underground.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

            Warden warden = new Warden(EntityType.WARDEN, level);
            if (warden == null) continue;

            warden.setYRot(random.nextFloat() * 360f);
            // Adding 0.5 centres the warden on the block.
            warden.setPos(x + 0.5, y, z + 0.5);

            if (level.addFreshEntity(warden)) {
                // A warden that lands within 3 blocks of the target (squared distance 9) is
                // removed and another spot is tried. If all 8 tries fail, nothing spawns.
                if (warden.distanceToSqr(target) < 3.0 * 3.0) {
                    warden.discard();
                    continue;
                }

                // Stops after the first warden that is accepted and far enough away.
                return;
            }
        }
    }
}
