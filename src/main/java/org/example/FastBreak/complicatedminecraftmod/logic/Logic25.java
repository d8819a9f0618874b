/*
 * Spawns extra hostile mobs around survival-mode players on a fixed server-tick timer. Every 200th
 * post-tick event, each level that has players checks each of its non-spectator, non-creative
 * players. A player with fewer than twelve Monster entities nearby gets one spawn attempt that
 * requires darkness, a second such attempt half of the time, and one zombie attempt at any light
 * level. Every attempt picks its spot through randomSurfacePosAround and findStandableOnTop.
 * spawnMobIfValid then runs the collision check and, optionally, the spawn-placement check before
 * adding the mob.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class Logic25 {

    // Run once every ~10 seconds
    private static final int TICK_INTERVAL = 200;

    // Spawn distance from player (between 24 and 48 blocks away)
    private static final int RADIUS_MIN = 24;
    /**
     * LOCAL_CAP serves two purposes: it is the nearby-hostile limit in onServerTick and the number
     * of tries in randomSurfacePosAround, so changing it changes both.
     */
    private static final int RADIUS_MAX = 48;
    // Try a few candidates to find acceptable spawn
    private static final int LOCAL_CAP = 12;

    private static int tickCounter = 0;

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic25());
    }
    private static boolean active = false;
    public static void run(Player player) {
        active = true;
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        if (server == null) return;

        // The counter is post-incremented, so the very first tick (counter 0) passes the check,
        // and after that ticks 200, 400 and so on pass.
        if ((tickCounter++ % TICK_INTERVAL) != 0) return;

        for (ServerLevel level : server.getAllLevels()) {
            if (level.getPlayers(p -> true).isEmpty()) continue;
            for (ServerPlayer player : level.players()) {
                if (player.isSpectator() || player.isCreative()) continue;

                // Respect a soft per-player cap of hostiles within 32 blocks
                var box = new AABB(player.blockPosition()).inflate(32);
                // The box is the player's block inflated by 32 on every side, about 65 blocks
                // across, and only Monster subclasses count toward the cap.
                int hostileCount = level.getEntitiesOfClass(Monster.class, box).size();
                if (hostileCount >= LOCAL_CAP) continue;

                RandomSource rnd = level.getRandom();

                // 1) Try spawning one hostile in darkness (respect light)
                trySpawnHostileNear(level, player, rnd, true);

                // 2) Try a tiny bit harder: another dark-spawn attempt half of the time
                if (rnd.nextBoolean()) {
                    trySpawnHostileNear(level, player, rnd, true);
                }

                // 3) Spawn a zombie without requiring darkness.
                //    Only spawns on valid surfaces.
                trySpawnZombieIgnoringDaylight(level, player, rnd);
            }
        }
    }

    private void trySpawnHostileNear(ServerLevel level, ServerPlayer player, RandomSource rnd, boolean requireDarkness) {
        BlockPos pos = randomSurfacePosAround(level, player.blockPosition(), rnd);
        if (pos == null) return;
        if (level.getDifficulty().getId() == 0) return; // peaceful

        if (!level.isLoaded(pos)) return;
        if (!level.getWorldBorder().isWithinBounds(pos)) return;

        if (requireDarkness) {
            // Check light like vanilla hostiles (manually)
            int sky = level.getBrightness(LightLayer.SKY, pos);
            int block = level.getBrightness(LightLayer.BLOCK, pos);
            // Both light layers must be at most 7; for example, sky light 8 with block light 0
            // still rejects the spot.
            if (sky > 7 || block > 7) return; // some darkness required
        }

        // Choose one hostile type (not bosses) with minimal rules
        int pick = rnd.nextInt(3);
        // nextInt(3) yields 0, 1 or 2, so the default branch covers 2 and each of the three mob
        // types has about a one-in-three chance.
        Mob mob = switch (pick) {
            case 0 -> new Zombie(EntityType.ZOMBIE, level);
            case 1 -> new Spider(EntityType.SPIDER, level);
            default -> new Creeper(EntityType.CREEPER, level);
        };
        if (mob == null) return;

        spawnMobIfValid(level, pos, mob, /*checkVanillaRules=*/true);
    }

    private void trySpawnZombieIgnoringDaylight(ServerLevel level, ServerPlayer player, RandomSource rnd) {
        // Any time of day; we do NOT require darkness.
        BlockPos pos = randomSurfacePosAround(level, player.blockPosition(), rnd);
        if (pos == null) return;
        if (level.getDifficulty().getId() == 0) return;

        if (!level.isLoaded(pos)) return;
        if (!level.getWorldBorder().isWithinBounds(pos)) return;

        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        if (zombie == null) return;

        spawnMobIfValid(level, pos, zombie, /*checkVanillaRules=*/false);
    }

    private void spawnMobIfValid(ServerLevel level, BlockPos pos, Mob mob, boolean checkVanillaRules) {
        // Collision/free space check
        mob.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        // The position must be set first because noCollision tests the mob's bounding box where it
        // currently stands; the +0.5 offsets centre it on the block.
        if (!level.noCollision(mob)) return;

        // Optional: respect SpawnPlacements/natural rules (skip if checkVanillaRules == false)
        try {
            // Only the darkness path passes true here, so the zombie from
            // trySpawnZombieIgnoringDaylight skips the placement rules.
            if (checkVanillaRules && !SpawnPlacements.isSpawnPositionOk(mob.getType(), level, pos)) {
                return;
            }
        } catch (Throwable ignored) {
            // If the placement check fails, skip it and spawn anyway.
        }

        // This line is reached when the mob does not collide and the placement check either
        // passed, was skipped, or threw.
        level.addFreshEntity(mob);
    }

    private BlockPos randomSurfacePosAround(ServerLevel level, BlockPos center, RandomSource rnd) {
        for (int tries = 0; tries < LOCAL_CAP; tries++) {
            double angle = rnd.nextDouble() * Math.PI * 2.0;
            // The offset is in polar form with a distance in [24, 48); for example, angle 0 and
            // dist 30.4 round to dx 30, dz 0, so after rounding spots fall about 24 to 48 blocks
            // out horizontally.
            double dist = Mth.nextDouble(rnd, RADIUS_MIN, RADIUS_MAX);

            int dx = (int) Math.round(Math.cos(angle) * dist);
            int dz = (int) Math.round(Math.sin(angle) * dist);

            BlockPos base = center.offset(dx, 0, dz);
            // This heightmap ignores leaves, so the search starts above the ground rather than on
            // top of a tree canopy.
            BlockPos top = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, base);

            BlockPos pos = findStandableOnTop(level, top);
            if (pos != null) return pos;
        }
        return null;
    }

    private BlockPos findStandableOnTop(ServerLevel level, BlockPos start) {
        BlockPos.MutableBlockPos cur = new BlockPos.MutableBlockPos(start.getX(), start.getY(), start.getZ());
        // The scan walks down at most 16 blocks and returns the first spot whose block below is
        // solid and whose own block has no collision shape; head room is left to the later
        // noCollision check.
        for (int i = 0; i < 16; i++) {
            BlockState below = level.getBlockState(cur.below());
            BlockState at = level.getBlockState(cur);
            if (below.isSolid() && at.getCollisionShape(level, cur).isEmpty()) {
                return cur.immutable();
            }
            cur.move(Direction.DOWN);
        }
        return null;
    }
}
