package org.example.FastBreak.complicatedminecraftmod.logic;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

/**
 * Places a random mob spawner in a stone-and-bars cage when a server chunk loads. It also stops
 * players from breaking the bars and stone next to any spawner.
 */
public class Logic33 {
    private static volatile boolean registered = false;

    public static void init() {
        // A second init call does not register a second handler.
        if (registered) return;
        NeoForge.EVENT_BUS.register(new Logic33());
        registered = true;
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true; // mark as active
    }

    private static final List<EntityType<?>> POSSIBLE_MOBS = List.of(
            EntityType.ZOMBIE,
            EntityType.SKELETON,
            EntityType.CREEPER,
            EntityType.SPIDER,
            EntityType.ENDERMAN,
            EntityType.WITCH,
            EntityType.HUSK,
            EntityType.STRAY,
            EntityType.DROWNED,
            EntityType.ZOMBIE_VILLAGER,
            EntityType.PILLAGER
    );

    // Base generation chance per newly loaded chunk.
    private static final double BASE_GENERATE_CHANCE = 0.02; // 2% baseline at freq=1

    // Adjustable frequency setting (0 = nothing can generate, higher = more likely; 1 = default).
    private static volatile int spawnFrequency = 1;

    /**
     * Negative values clamp to 0, which turns generation off.
     */
    public static void setSpawnFrequency(int value) {
        if (value < 0) value = 0;
        spawnFrequency = value;
    }

    public static int getSpawnFrequency() {
        return spawnFrequency;
    }

    // Compute effective chance scaled by frequency; capped for sanity.
    private double effectiveGenerateChance() {
        // Frequency 0 => 0 chance; scale linearly above that.
        if (spawnFrequency <= 0) return 0.0;
        // Scale: freq=1 -> base; freq=2 -> 2x base; freq=3 -> 3x base, etc. Cap at 75% to avoid being absurd.
        return Math.min(0.75, BASE_GENERATE_CHANCE * spawnFrequency);
    }

    // Generate when a chunk loads, rarely to avoid crowding.
    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load event) {
        // Only server levels are handled, so client chunk loads never place anything.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Only a chunk generated just now rolls, so a saved chunk loaded again gets no more cages.
        if (!event.isNewChunk()) return;

        // The roll is skipped when it exceeds the chance. At freq 1 the chance is 2%. At freq 38
        // it would be 0.76, so the cap of 0.75 applies.
        RandomSource random = level.random;
        // Use frequency-adjusted chance
        if (random.nextDouble() > effectiveGenerateChance()) return;

        // Pick a random position in the chunk near the surface and aim to center a 3x3 area if possible.
        // First, sample a candidate surface block.
        int chunkMinX = event.getChunk().getPos().getMinBlockX();
        int chunkMinZ = event.getChunk().getPos().getMinBlockZ();
        // x and z fall inside this chunk, offsets 2..13, so the cage and the blocks beside it stay
        // in this chunk. Touching a neighbour while this chunk loads could force it to load too.
        int x = chunkMinX + 2 + random.nextInt(12);
        int z = chunkMinZ + 2 + random.nextInt(12);
        int y = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);
        // WORLD_SURFACE gives the first Y above the topmost non-air block, so the candidate center
        // sits on top of the surface.
        BlockPos basePos = new BlockPos(x, y, z);

        // Try to find a valid 3x3 center around this base x/z near the surface.
        BlockPos center = findValidCenterAroundSurface(level, basePos, 8, 32, random);
        // The surface search tries 32 random columns within ±8 blocks, kept to offsets 2..13 of
        // this chunk.
        if (center == null) {
            // Fallback: down-search at the original x/z from the surface
            center = findValidCenter(level, basePos, 24);
        }
        if (center == null) return;

        // A cage is placed only after a center passes isValidPlacement.
        placeSpawnerCage(level, center, random);
    }

    /**
     * The block below the center must be solid and not one of the excluded soft blocks. This block
     * is later overwritten by the cobble floor.
     */
    private boolean isValidPlacement(ServerLevel level, BlockPos center) {
        // Foundation: solid block directly below the center
        BlockPos below = center.below();
        BlockState belowState = level.getBlockState(below);
        if (!belowState.isSolid()) return false;
        if (!isValidFoundation(belowState)) return false;

        // Need to carve: the 3x3x3 area where we'll place the spawner, bars (sides) and roof.
        // We'll verify that the volume is free of liquids and not bedrock.
        return canCarveCageVolume(level, center);
    }

    /**
     * Checks all 27 cells of the cage. Any out-of-bounds cell, bedrock or fluid, including
     * waterlogged blocks, rejects the spot. Floor cells other than the one below the center are
     * not checked.
     */
    private boolean canCarveCageVolume(ServerLevel level, BlockPos center) {
        // Cage is 3x3 in XZ and 3 blocks tall: spawner and bars at dy=0..1, roof at dy=2.
        for (int dy = 0; dy <= 2; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos p = center.offset(dx, dy, dz);
                    if (!level.isInWorldBounds(p)) return false;
                    BlockState st = level.getBlockState(p);
                    // Allow replacing replaceable things; avoid special protected blocks like bedrock or fluids
                    if (st.is(Blocks.BEDROCK)) return false;
                    if (!level.getFluidState(p).isEmpty()) return false; // skip fluids and waterlogged blocks
                    // Accept air, flowers, etc.; we will override
                }
            }
        }
        return true;
    }

    /**
     * Scans straight down and never below -61. Example: start 70 with depth 24 tests Y 70 down to
     * 46, which is 25 candidates.
     */
    private BlockPos findValidCenter(ServerLevel level, BlockPos start, int maxDepth) {
        // Search downward from start Y for a plausible floor level with solid top - 1
        int x = start.getX();
        int z = start.getZ();
        int startY = start.getY();
        // Math.max keeps the lower bound from going under -61 when startY - maxDepth is smaller.
        int minY = Math.max(-61, startY - maxDepth);
        for (int y = startY; y >= minY; y--) {
            BlockPos candidate = new BlockPos(x, y, z);
            if (isValidPlacement(level, candidate)) return candidate;
        }
        return null;
    }

    /**
     * Offsets are uniform in [-radius, radius]. With radius 8 that is nextInt(17) - 8. A column
     * past offsets 2..13 of the base's chunk is moved back to them. Each column is tested only at
     * its surface height.
     */
    private BlockPos findValidCenterAroundSurface(ServerLevel level, BlockPos base, int radius, int attempts, RandomSource random) {
        int baseX = base.getX();
        int baseZ = base.getZ();
        for (int i = 0; i < attempts; i++) {
            int dx = random.nextInt(radius * 2 + 1) - radius;
            int dz = random.nextInt(radius * 2 + 1) - radius;
            // x & ~15 is the first block of x's chunk, for negative x too.
            int cx = Math.max((baseX & ~15) + 2, Math.min((baseX & ~15) + 13, baseX + dx));
            int cz = Math.max((baseZ & ~15) + 2, Math.min((baseZ & ~15) + 13, baseZ + dz));
            int cy = level.getHeight(Heightmap.Types.WORLD_SURFACE, cx, cz);
            BlockPos candidate = new BlockPos(cx, cy, cz);
            if (isValidPlacement(level, candidate)) return candidate;
        }
        return null;
    }

    /**
     * Rejects blocks that can report solid but should not carry the cage.
     */
    private boolean isValidFoundation(BlockState belowState) {
        if (belowState.is(BlockTags.LEAVES)) return false;
        if (belowState.is(Blocks.COBWEB)) return false;
        if (belowState.is(Blocks.VINE)) return false;
        if (belowState.is(Blocks.SWEET_BERRY_BUSH)) return false;
        if (belowState.is(Blocks.CAVE_VINES) || belowState.is(Blocks.CAVE_VINES_PLANT)) return false;
        if (belowState.is(Blocks.SNOW)) return false; // snow layer
        // Allow dirt, grass, stone, cobble etc.
        return true;
    }

    /**
     * Flag 3 sends neighbour updates and syncs to clients. The spawner must be placed before its
     * block entity can be fetched and configured.
     */
    private void placeSpawnerCage(ServerLevel level, BlockPos center, RandomSource random) {
        // Place the spawner
        level.setBlock(center, Blocks.SPAWNER.defaultBlockState(), 3);
        BlockEntity be = level.getBlockEntity(center);
        if (be instanceof SpawnerBlockEntity spawner) {
            BaseSpawner logic = spawner.getSpawner();

            // Randomize spawn type
            EntityType<?> type = POSSIBLE_MOBS.get(random.nextInt(POSSIBLE_MOBS.size()));
            logic.setEntityId(type, level, level.getRandom(), center);

            // Tweak spawner parameters for a varied feel
            int spawnCount = 2 + random.nextInt(4);          // 2–5 per spawn
            // Use reflection to bypass access issues
            trySetSpawnerIntField(logic, "spawnCount", spawnCount);
            // In ticks: min delay 80..279 and max delay 300..899. Nearby cap 6..12, player range
            // 12..27, spawn range 4..8.
            trySetSpawnerIntField(logic, "minSpawnDelay", 80 + random.nextInt(200)); // ~4–14s between
            trySetSpawnerIntField(logic, "maxSpawnDelay", 300 + random.nextInt(600)); // ~15–45s
            trySetSpawnerIntField(logic, "maxNearbyEntities", 6 + random.nextInt(7));
            trySetSpawnerIntField(logic, "requiredPlayerRange", 12 + random.nextInt(16));
            trySetSpawnerIntField(logic, "spawnRange", 4 + random.nextInt(5));

            // Marks the block entity dirty so the changed spawner settings get saved.
            spawner.setChanged();
        }

        // Make it look caged: iron bars sides and stone roof, 3x3 footprint and 3 tall (y=0..2)
        // Keep the interior column above the spawner open (air).
        for (int dy = 0; dy <= 2; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    // True for the 8 ring cells. The middle column is the spawner at dy=0 and air
                    // at dy=1.
                    boolean isPerimeter = Math.abs(dx) == 1 || Math.abs(dz) == 1;
                    BlockPos p = center.offset(dx, dy, dz);
                    if (dy < 2) {
                        // Spawner sits at dy=0; sides are bars
                        if (isPerimeter) {
                            placeIronBars(level, p);
                        } else if (!p.equals(center)) {
                            level.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
                        }
                    } else {
                        // Roof at dy=2 — cobble/mossy cobble
                        placeCageStone(level, p, random);
                    }
                }
            }
        }
        // Bottom layer under everything (dy=-1) — cobble floor
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos floor = center.offset(dx, -1, dz);
                placeCageStone(level, floor, random);
            }
        }
    }

    private void placeIronBars(LevelAccessor level, BlockPos pos) {
        BlockState state = Blocks.IRON_BARS.defaultBlockState();
        level.setBlock(pos, state, 3);
    }

    private boolean isCageFloorBlock(LevelAccessor level, BlockPos pos) {
        // The spawner should be one block above this floor, at the center of a cage containing this pos.
        // Check the 3x3 meta-area where this pos could be the floor-ring position.
        BlockPos above = pos.above();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos candidateCenter = above.offset(dx, 0, dz);
                if (level.getBlockState(candidateCenter).is(Blocks.SPAWNER)) {
                    // Check that the bars ring exists on this level
                    int bars = 0;
                    for (int ddx = -1; ddx <= 1; ddx++) {
                        for (int ddz = -1; ddz <= 1; ddz++) {
                            if (Math.abs(ddx) == 1 || Math.abs(ddz) == 1) {
                                BlockPos barPos = candidateCenter.offset(ddx, 0, ddz);
                                if (level.getBlockState(barPos).is(Blocks.IRON_BARS)) bars++;
                            }
                        }
                    }
                    return bars >= 8; // ring fully built
                }
            }
        }
        return false;
    }

    /**
     * Scans a 5x5x5 box for any spawner, whether or not this class placed it. Returns true when
     * pos lies on that spawner's 8-cell ring at its level or one block above.
     */
    private boolean isCageBarBlock(LevelAccessor level, BlockPos pos) {
        // Check neighborhood: is there a spawner cage where this exact position is part of its side rings?
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                for (int dy = -2; dy <= 2; dy++) {
                    BlockPos sPos = pos.offset(dx, dy, dz);
                    if (!level.getBlockState(sPos).is(Blocks.SPAWNER)) continue;
                    int offX = pos.getX() - sPos.getX();
                    int offY = pos.getY() - sPos.getY();
                    int offZ = pos.getZ() - sPos.getZ();
                    // Protect only side rings at spawner level (dy=0) and one above (dy=+1)
                    boolean sameLevelRing = (offY == 0 || offY == 1) && Math.abs(offX) <= 1 && Math.abs(offZ) <= 1 && (Math.abs(offX) == 1 || Math.abs(offZ) == 1);
                    if (sameLevelRing) return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans 5x5 horizontally and 7 vertically for any spawner. Returns true when pos is in the 3x3
     * at spawnerY - 1 (floor) or at spawnerY + 2 (roof).
     */
    private boolean isCageStoneBlock(LevelAccessor level, BlockPos pos) {
        // Stone floors and roofs of nearby cages are protected as well.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                for (int dy = -3; dy <= 3; dy++) {
                    BlockPos sPos = pos.offset(dx, dy, dz);
                    if (!level.getBlockState(sPos).is(Blocks.SPAWNER)) continue;
                    int offX = pos.getX() - sPos.getX();
                    int offZ = pos.getZ() - sPos.getZ();
                    if (pos.getY() == sPos.getY() - 1 && Math.abs(offX) <= 1 && Math.abs(offZ) <= 1) return true; // floor
                    if (pos.getY() == sPos.getY() + 2 && Math.abs(offX) <= 1 && Math.abs(offZ) <= 1) return true; // roof directly above the bars layers
                }
            }
        }
        return false;
    }

    private boolean isCageRoofBlock(LevelAccessor level, BlockPos pos) {
        // Roof is at y = spawnerY + 2, so for a roof position P the spawner is at P.below(2)
        BlockPos below2 = pos.below(2);
        if (level.getBlockState(below2).is(Blocks.SPAWNER)) {
            // Ensure the 8-ring bars exist at the spawner level
            int bars = 0;
            for (int ddx = -1; ddx <= 1; ddx++) {
                for (int ddz = -1; ddz <= 1; ddz++) {
                    if (Math.abs(ddx) == 1 || Math.abs(ddz) == 1) {
                        BlockPos barPos = below2.offset(ddx, 0, ddz);
                        if (level.getBlockState(barPos).is(Blocks.IRON_BARS)) bars++;
                    }
                }
            }
            return bars >= 8;
        }
        return false;
    }

    private void placeCageStone(LevelAccessor level, BlockPos pos, RandomSource random) {
        BlockState choice = random.nextFloat() < 0.3f ? Blocks.MOSSY_COBBLESTONE.defaultBlockState() : Blocks.COBBLESTONE.defaultBlockState();
        level.setBlock(pos, choice, 3);
    }

    private void trySetSpawnerIntField(BaseSpawner spawner, String fieldName, int value) {
        try {
            Field f = BaseSpawner.class.getDeclaredField(fieldName);
            f.setAccessible(true);
            f.setInt(spawner, value);
        } catch (Throwable ignored) {
            // Best-effort; ignore if the field name differs in the current mappings.
        }
    }

    /**
     * Only breaks with a player are blocked. A null player passes through, and so do blocks that
     * match none of the checks.
     */
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        BlockState state = event.getState();
        Player player = event.getPlayer();

        // Iron bars: prevent breaking in cage ring
        if (player != null && state.is(Blocks.IRON_BARS)) {
            if (isCageBarBlock(event.getLevel(), event.getPos())) {
                event.setCanceled(true);
                return;
            }
        }

        // Cobblestone / mossy cobblestone: prevent breaking in cage floors or roofs
        if (player != null && (state.is(Blocks.COBBLESTONE) || state.is(Blocks.MOSSY_COBBLESTONE))) {
            BlockPos p = event.getPos();
            if (isCageStoneBlock(event.getLevel(), p)) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public void onExplosion(ExplosionEvent.Detonate event) {
        // No special-case: explosions are allowed to affect caged spawners/bars like any other block.
    }
}
