// Plain stand-in for the host, not the real class.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {
    public static final TagKey<Block> LEAVES = TagKey.create("leaves", Blocks.OAK_LEAVES);

    private BlockTags() {}
}
