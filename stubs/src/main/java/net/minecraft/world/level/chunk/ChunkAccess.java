// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public class ChunkAccess {
    private final ChunkPos pos;

    public ChunkAccess(ChunkPos pos) {
        this.pos = pos;
    }

    public ChunkPos getPos() {
        return pos;
    }
}
