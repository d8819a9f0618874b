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
        private final boolean newChunk;

        /** newChunk: the chunk was generated just now rather than read from the save. */
        public Load(LevelAccessor level, ChunkAccess chunk, boolean newChunk) {
            super(level, chunk);
            this.newChunk = newChunk;
        }

        public boolean isNewChunk() {
            return newChunk;
        }
    }
}
