// Plain stand-in for the host, not the real class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * A world: blocks by position (air where none is set), block entities, entities, time, rain and
 * light that the host sets. Explosions and sounds are recorded, not carried out.
 */
public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    public final boolean isClientSide;
    public final RandomSource random;
    public final List<Explosion> explosions = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    /**
     * Every dimension shares this range, Y -64 up to 319, while in the game the Nether and End run
     * from Y 0 with height 256.
     */
    private final DimensionType dimensionType = new DimensionType(-64, 384);
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, Integer> blockLight = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final WorldBorder worldBorder = new WorldBorder();
    private long gameTime;
    private long dayTime;
    private boolean raining;
    /**
     * One sky light value serves every position, so blocks under a roof still read this value,
     * unlike the game.
     */
    private int skyLight = 15;

    public Level(boolean isClientSide, ResourceKey<Level> dimension, long seed) {
        this.isClientSide = isClientSide;
        this.dimension = dimension;
        this.random = RandomSource.create(seed);
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name));
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public DimensionType dimensionType() {
        return dimensionType;
    }

    public RandomSource getRandom() {
        return random;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    // Time and weather

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public boolean isRaining() {
        return raining;
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    /** Rain reaches a block when it rains and nothing solid stands above it. */
    public boolean isRainingAt(BlockPos pos) {
        // Biome is not checked; in the game a snowy or dry biome makes this false.
        return raining && getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ()) <= pos.getY();
    }

    // Light

    public void setSkyLight(int skyLight) {
        this.skyLight = skyLight;
    }

    public void setBlockLight(BlockPos pos, int light) {
        blockLight.put(pos.immutable(), light);
    }

    public int getBrightness(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.SKY ? skyLight : blockLight.getOrDefault(pos, 0);
    }

    public int getMaxLocalRawBrightness(BlockPos pos) {
        return Math.max(getBrightness(LightLayer.SKY, pos), getBrightness(LightLayer.BLOCK, pos));
    }

    // Blocks

    public boolean isInWorldBounds(BlockPos pos) {
        return pos.getY() >= dimensionType.minY() && pos.getY() < dimensionType.minY() + dimensionType.logicalHeight()
                && worldBorder.isWithinBounds(pos);
    }

    /**
     * Loading is not modelled: any in-bounds position counts as loaded, where the game checks for
     * a loaded chunk.
     */
    public boolean isLoaded(BlockPos pos) {
        return isInWorldBounds(pos);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Places the state; a new block gets its own block entity. False when nothing changed. */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored: no neighbour updates, client sync or survival checks run, as they
        // would in the game.
        if (!isInWorldBounds(pos)) return false;
        BlockPos key = pos.immutable();
        BlockState old = getBlockState(key);
        if (old.equals(state)) return false;
        if (state.isAir()) blocks.remove(key);
        else blocks.put(key, state);
        Block block = state.getBlock();
        if (old.getBlock() != block) {
            BlockEntity blockEntity = block.newBlockEntity(key);
            if (blockEntity == null) blockEntities.remove(key);
            else blockEntities.put(key, blockEntity);
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return destroyBlock(pos, dropBlock, null);
    }

    /** Turns the block to air. The stand-in drops no items. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        // No break particles or sound are produced either.
        return !getBlockState(pos).isAir() && setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** The Y just above the highest block in the column that counts for the heightmap. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int minY = dimensionType.minY();
        for (int y = minY + dimensionType.logicalHeight() - 1; y >= minY; y--) {
            if (type.isOpaque(getBlockState(new BlockPos(x, y, z)))) return y + 1;
        }
        return minY;
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    /** True when no block with a collision shape overlaps the entity's box. */
    public boolean noCollision(Entity entity) {
        // Only blocks are tested; the game also counts colliding entities and the world border.
        AABB box = entity.getBoundingBox();
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++) {
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++) {
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!getBlockState(pos).getCollisionShape(this, pos).isEmpty()) return false;
                }
            }
        }
        return true;
    }

    // Entities

    /** Posts EntityJoinLevelEvent; the entity joins unless a listener cancels it. */
    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isRemoved() && type.isInstance(entity) && entity.getBoundingBox().intersects(area)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<? extends Player> players() {
        return getEntitiesOfClass(Player.class, new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7));
    }

    public Player getPlayerByUUID(UUID id) {
        return players().stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    /** The nearest player within distance of the entity; a negative distance means any. */
    public Player getNearestPlayer(Entity entity, double distance) {
        // Spectators are not skipped here, unlike the game's nearest-player search.
        return players().stream()
                .filter(p -> distance < 0 || p.distanceToSqr(entity) < distance * distance)
                .min(Comparator.comparingDouble(p -> p.distanceToSqr(entity)))
                .orElse(null);
    }

    // Effects the host carries out later

    public void explode(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        explosions.add(new Explosion(source, x, y, z, power, interaction));
    }

    public void playSound(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, entity.getX(), entity.getY(), entity.getZ(), sound, source, volume, pitch);
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The excluded player, volume, pitch and source are dropped; the game sends the sound to
        // every nearby player but the excluded one.
        sounds.add(new Sound(sound, x, y, z));
    }

    public enum ExplosionInteraction { NONE, BLOCK }

    public record Explosion(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {}

    public record Sound(SoundEvent sound, double x, double y, double z) {}
}
