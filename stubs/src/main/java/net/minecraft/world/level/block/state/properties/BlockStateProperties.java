// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    public static final BooleanProperty LIT = BooleanProperty.create("lit");
    public static final BooleanProperty OPEN = BooleanProperty.create("open");
    /**
     * The values are listed in a different order from the game's, which is north, east, south,
     * west.
     */
    public static final EnumProperty<Direction> HORIZONTAL_FACING = EnumProperty.create("facing",
            Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    private BlockStateProperties() {}
}
