// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class DoorBlock extends Block {
    public static final BooleanProperty OPEN = BlockStateProperties.OPEN;

    public DoorBlock() {
        super(3.0F, true, OPEN);
    }

    public void setOpen(Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        // Plays no sound or game event, unlike the game's door.
        if (state.getValue(OPEN) != open) level.setBlock(pos, state.setValue(OPEN, open), 10);
    }
}
