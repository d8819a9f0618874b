// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class Blocks {
    public static final Block AIR = new Block(0.0F, false);
    public static final Block STONE = new Block(1.5F, true);
    public static final Block COBBLESTONE = new Block(2.0F, true);
    public static final Block MOSSY_COBBLESTONE = new Block(2.0F, true);
    public static final Block OAK_PLANKS = new Block(2.0F, true);
    public static final Block OAK_LEAVES = new Block(0.2F, true);
    public static final Block BEDROCK = new Block(-1.0F, true);
    public static final Block IRON_BARS = new Block(5.0F, true);
    public static final Block WATER = new Block(100.0F, false);
    public static final Block FIRE = new Block(0.0F, false);
    public static final Block SOUL_FIRE = new Block(0.0F, false);
    public static final Block COBWEB = new Block(4.0F, false);
    public static final Block VINE = new Block(0.2F, false);
    public static final Block SWEET_BERRY_BUSH = new Block(0.0F, false);
    public static final Block CAVE_VINES = new Block(0.0F, false);
    public static final Block CAVE_VINES_PLANT = new Block(0.0F, false);
    public static final Block SNOW = new Block(0.1F, false);
    public static final Block TORCH = new TorchBlock();
    public static final Block WALL_TORCH = new WallTorchBlock();
    public static final Block REDSTONE_TORCH = lit(new Block(0.0F, false, BlockStateProperties.LIT));
    public static final Block REDSTONE_WALL_TORCH = lit(new Block(0.0F, false, BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.LIT));
    public static final Block REDSTONE_LAMP = new RedstoneLampBlock();
    /**
     * Doors and trapdoors here carry only the open property; the game's also have facing, half and
     * powered among others, and doors add hinge.
     */
    public static final Block OAK_DOOR = new DoorBlock();
    public static final Block OAK_TRAPDOOR = new TrapDoorBlock();
    /**
     * The bed has no properties and no block entity here, while the game's bed has both.
     */
    public static final Block RED_BED = new BedBlock();
    public static final Block SPAWNER = new Block(5.0F, true) {
        @Override
        public BlockEntity newBlockEntity(BlockPos pos) {
            return new SpawnerBlockEntity(pos);
        }
    };
    public static final Block CHEST = new Block(2.5F, true) {
        @Override
        public BlockEntity newBlockEntity(BlockPos pos) {
            return new ChestBlockEntity(pos);
        }
    };

    private Blocks() {}

    private static Block lit(Block block) {
        return block.registerDefaultState(block.defaultBlockState().setValue(BlockStateProperties.LIT, true));
    }
}
