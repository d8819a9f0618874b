// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** A standing torch survives only on a solid block. */
public class TorchBlock extends Block {
    public TorchBlock(Property<?>... properties) {
        super(0.0F, false, properties);
    }

    @Override
    public boolean canSurvive(BlockState state, LevelAccessor level, BlockPos pos) {
        return level.getBlockState(pos.below()).isSolid();
    }
}
