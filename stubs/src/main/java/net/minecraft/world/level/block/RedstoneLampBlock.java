// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class RedstoneLampBlock extends Block {
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public RedstoneLampBlock() {
        super(0.3F, true, LIT);
    }
}
