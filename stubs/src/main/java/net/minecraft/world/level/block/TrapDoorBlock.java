// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class TrapDoorBlock extends Block {
    public static final BooleanProperty OPEN = BlockStateProperties.OPEN;

    public TrapDoorBlock() {
        super(3.0F, true, OPEN);
    }
}
