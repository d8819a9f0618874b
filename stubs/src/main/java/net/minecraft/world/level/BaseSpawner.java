// Plain stand-in for the host, not the real class.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;

/** A spawner's mob and timing. The host's spawn loop reads these fields. */
public class BaseSpawner {
    private EntityType<?> entityType;
    private int spawnCount = 4;
    private int minSpawnDelay = 200;
    private int maxSpawnDelay = 800;
    private int maxNearbyEntities = 6;
    private int requiredPlayerRange = 16;
    private int spawnRange = 4;

    public void setEntityId(EntityType<?> type, Level level, RandomSource random, BlockPos pos) {
        this.entityType = type;
    }
}
