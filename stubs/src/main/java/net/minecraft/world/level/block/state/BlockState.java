// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block with a value for each of its properties. Immutable: setValue returns a new state. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return tag.contains(block);
    }

    public boolean isAir() {
        // Cave and void air are not air here, unlike the game.
        return block == Blocks.AIR;
    }

    public boolean isSolid() {
        return block.isSolid();
    }

    public float getDestroySpeed(LevelAccessor level, BlockPos pos) {
        return block.getHardness();
    }

    public VoxelShape getCollisionShape(LevelAccessor level, BlockPos pos) {
        // Full or empty only; the game gives each block its own shape.
        return block.isSolid() ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    public boolean canSurvive(LevelAccessor level, BlockPos pos) {
        return block.canSurvive(this, level, pos);
    }

    public FluidState getFluidState() {
        // Lava and waterlogged blocks give no fluid here, unlike the game.
        return block == Blocks.WATER ? FluidState.WATER : FluidState.EMPTY;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException(block + " has no property " + property);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        // Only the property is checked; the game also rejects values not allowed.
        getValue(property);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public <T extends Comparable<T>> BlockState cycle(Property<T> property) {
        List<T> possible = property.getPossibleValues();
        return setValue(property, possible.get((possible.indexOf(getValue(property)) + 1) % possible.size()));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.toString());
    }
}
