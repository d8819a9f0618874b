/*
 * Periodically flips doors, trapdoors and redstone lamps near each player on the server. Each
 * player has their own schedule in NEXT_ACTION_TICK. When it comes due, the tick handler scans a
 * box around the player with findInteractablesInRadius and, 95% of the time, toggles one random
 * result with toggleInteractable. The public toggleFrequencySeconds is read at every due action,
 * so changes take effect at the next one. init registers once.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.RedstoneLampBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Logic45 {

    private static boolean registered = false;

    /**
     * Seconds between actions per player. It is multiplied by 20 ticks per second and truncated,
     * so 3.0 gives 60 ticks and 0 would act on every tick.
     */
    public static float toggleFrequencySeconds = 3.0f;

    private static final Map<UUID, Long> NEXT_ACTION_TICK = new HashMap<>();

    public static void init() {
        if (registered) return;
        registered = true;
        NeoForge.EVENT_BUS.register(new Logic45());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();

        if (player.level().isClientSide()) return;

        ServerLevel level = (ServerLevel) player.level();

        UUID id = player.getUUID();
        long gameTime = level.getGameTime();
        // Defaulting to the current time makes a newly seen player act on their first tick.
        long next = NEXT_ACTION_TICK.getOrDefault(id, gameTime);

        if (gameTime < next) {
            return;
        }

        long intervalTicks = (long) (toggleFrequencySeconds * 20.0f);
        // The next action is booked before the scan, so an empty scan or a failed roll still waits
        // the full interval.
        NEXT_ACTION_TICK.put(id, gameTime + intervalTicks);

        // Radius 50 horizontally and 10 vertically means 101 × 21 × 101 = 214,221 block reads per
        // scan, unless the cap ends it early.
        List<BlockPos> interactables = findInteractablesInRadius(level, player.blockPosition(), 50, 10);

        if (interactables.isEmpty()) return;

        // nextFloat below 0.95 means about 95% of due actions toggle something.
        if (level.getRandom().nextFloat() < 0.95f) {
            BlockPos randomInteractable = interactables.get(level.getRandom().nextInt(interactables.size()));
            toggleInteractable(level, randomInteractable);
        }
    }

    private static List<BlockPos> findInteractablesInRadius(ServerLevel level, BlockPos center, int radius, int yRange) {
        List<BlockPos> interactables = new ArrayList<>();
        // Scanning stops at 100 matches. Because x is the outer loop, the kept positions lean
        // toward the lowest x values in the box.
        final int MAX_SAVED = 100;

        int minY = center.getY() - yRange;
        int maxY = center.getY() + yRange;

        for (int x = center.getX() - radius; x <= center.getX() + radius; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = center.getZ() - radius; z <= center.getZ() + radius; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    Block block = level.getBlockState(pos).getBlock();
                    if(block instanceof DoorBlock || block instanceof TrapDoorBlock || block instanceof RedstoneLampBlock){
                        interactables.add(pos);
                        if (interactables.size() >= MAX_SAVED) {
                            return interactables;
                        }
                    }
                }
            }
        }

        return interactables;
    }

    private static void toggleInteractable(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();

        if (block instanceof DoorBlock doorBlock) {
            boolean currentlyOpen = state.getValue(DoorBlock.OPEN);
            // Doors are switched through the block's own setOpen with no entity, passing the
            // opposite of the current OPEN value.
            doorBlock.setOpen(null, level, state, pos, !currentlyOpen);
        }
        else if (block instanceof TrapDoorBlock) {
            // cycle flips the boolean property. Flag 3 updates neighbours and sends the change to
            // clients.
            level.setBlock(pos, state.cycle(TrapDoorBlock.OPEN), 3);
        }
        else if (block instanceof RedstoneLampBlock) {
            level.setBlock(pos, state.cycle(RedstoneLampBlock.LIT), 3);
        }
    }
}
