// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BaseSpawner;

public class SpawnerBlockEntity extends BlockEntity {
    private final BaseSpawner spawner = new BaseSpawner();

    public SpawnerBlockEntity(BlockPos pos) {
        super(pos);
    }

    public BaseSpawner getSpawner() {
        return spawner;
    }
}
