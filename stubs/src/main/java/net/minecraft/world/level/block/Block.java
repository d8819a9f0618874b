// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** A block: its hardness, whether it is solid (and so collides), and its properties. */
public class Block {
    private final float hardness;
    private final boolean solid;
    private BlockState defaultState;

    public Block(float hardness, boolean solid, Property<?>... properties) {
        this.hardness = hardness;
        this.solid = solid;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) values.put(property, property.getPossibleValues().get(0));
        this.defaultState = new BlockState(this, values);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public Block registerDefaultState(BlockState state) {
        defaultState = state;
        return this;
    }

    public float getHardness() {
        return hardness;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean canSurvive(BlockState state, LevelAccessor level, BlockPos pos) {
        return true;
    }

    /** The block entity this block keeps, or null for blocks without one. */
    public BlockEntity newBlockEntity(BlockPos pos) {
        return null;
    }
}
