// Plain stand-in for the host, not the real class.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.ChunkAccess;

public abstract class ChunkEvent extends LevelEvent {
    private final ChunkAccess chunk;

    protected ChunkEvent(LevelAccessor level, ChunkAccess chunk) {
        super(level);
        this.chunk = chunk;
    }

    public ChunkAccess getChunk() {
        return chunk;
    }

    public static class Load extends ChunkEvent {
        public Load(LevelAccessor level, ChunkAccess chunk) {
            super(level, chunk);
        }
    }
}
