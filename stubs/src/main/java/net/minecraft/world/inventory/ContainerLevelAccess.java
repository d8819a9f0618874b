// Plain stand-in for the host, not the real class.
package net.minecraft.world.inventory;

import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Where a menu's block stands; execute runs only when there is one. */
public interface ContainerLevelAccess {
    void execute(BiConsumer<Level, BlockPos> action);

    static ContainerLevelAccess create(Level level, BlockPos pos) {
        return action -> action.accept(level, pos);
    }
}
