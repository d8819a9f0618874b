package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

// When a player enters the End, rework the 5x5 area under their feet:
// a 3x3 bedrock center, an air ring around it, and 3 blocks of air cleared above.
public class Logic36 {
    private static boolean active = true;

    public static void run(Player player) {
        active = true;
    }

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic36());
    }

    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        Player p = event.getEntity();
        // Only act on players that are fully server players (ServerPlayer)
        if (p instanceof ServerPlayer player) {
            // We only care when entering THE END
            ResourceKey<Level> to = event.getTo();
            // Any other destination, including leaving the End, is ignored.
            if (to != Level.END) return; // only trigger for end

            // Build the platform on the server thread
            ServerLevel serverLevel = player.serverLevel();
            // Deferred to the server executor so the blocks change after the dimension change
            // finishes. The feet position is read when the task runs, not when the event fires.
            serverLevel.getServer().execute(() -> buildSmallEndPlatform(serverLevel, player.blockPosition().below()));
        }
    }

    /**
     * centerBelow is the block under the feet. The result is 9 bedrock blocks, a ring of 16 air
     * blocks, and 75 air blocks above (25 columns times 3). Whatever stood there is overwritten.
     */
    private static void buildSmallEndPlatform(ServerLevel level, BlockPos centerBelow) {
        int y = centerBelow.getY();

        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                BlockPos p = new BlockPos(centerBelow.getX() + dx, y, centerBelow.getZ() + dz);
                // inner 3x3 center (dx,dz in [-1..1])
                boolean inner = Math.abs(dx) <= 1 && Math.abs(dz) <= 1;
                if (inner) {
                    // bedrock floor on the inner 3x3
                    level.setBlockAndUpdate(p, Blocks.BEDROCK.defaultBlockState());
                } else {
                    // outer ring is cleared to air
                    level.setBlockAndUpdate(p, Blocks.AIR.defaultBlockState());
                }
                // clear 3 above
                for (int up = 1; up <= 3; up++) {
                    BlockPos a = p.above(up);
                    level.setBlockAndUpdate(a, Blocks.AIR.defaultBlockState());
                }
            }
        }
    }


    public static void run(ServerPlayer player) {
        // Only the End
        if (!(player.level() instanceof ServerLevel serverLevel)) return;
        if (serverLevel.dimension() != Level.END) return;

        BlockPos base = player.blockPosition().below();
        // The same build done directly, and only when the player is already in the End.
        buildSmallEndPlatform(serverLevel, base);
    }
}
