/*
 * Turns placed torches into burnt-out redstone torches after a delay, and lets flint and steel
 * relight them. Placing a torch records a due game time in SCHEDULE for that dimension and
 * position. Each level tick converts every due entry that is still a torch into an unlit redstone
 * torch and adds it to MANAGED. Neighbor updates and pruning keep those managed redstone torches
 * unlit. A right-click with flint and steel on a managed one restores a normal torch, removes it
 * from MANAGED and schedules it again.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Burning-out torches
 * - A placed torch burns out after 6000 ticks and is replaced by an unlit (forced OFF) REDSTONE torch.
 * - Right-click such a burnt-out torch with flint and steel to relight it as a normal torch and restart the timer.
 */
public class Logic37 {
    /**
     * Guards init so the handler instance is put on the event bus only once; a second registration
     * would run every handler twice per event.
     */
    private static boolean registered = false;

    public static void init() {
        if (registered) return;
        registered = true;
        NeoForge.EVENT_BUS.register(new Logic37());
    }

    private static boolean active = true;

    /**
     * Per dimension, maps a torch position to the game time at which it burns out. For example, a
     * torch placed at game time 1000 is due at 7000.
     */
    private static final Map<ResourceKey<Level>, Map<BlockPos, Long>> SCHEDULE = new HashMap<>();
    /**
     * Per dimension, holds the positions this class turned into burnt-out redstone torches. The
     * relight and keep-unlit handlers act only on these positions, so a player's own redstone
     * torches are left alone.
     */
    private static final Map<ResourceKey<Level>, Set<BlockPos>> MANAGED = new HashMap<>();

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!active) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);

        // Checks membership first, so a relight needs a position this class marked as well as a
        // redstone torch block there.
        if (!isManaged(level.dimension(), pos)) return;
        if (!isAnyRedstoneTorch(state)) return;

        ItemStack stack = event.getItemStack();
        if (stack == null || !stack.is(Items.FLINT_AND_STEEL)) return;

        BlockState newState;
        if (state.is(Blocks.REDSTONE_WALL_TORCH)) {
            // Copies FACING from the redstone wall torch, so the relit wall torch stays on the
            // same wall face.
            newState = Blocks.WALL_TORCH.defaultBlockState()
                    .setValue(WallTorchBlock.FACING, state.getValue(WallTorchBlock.FACING));
        } else {
            newState = Blocks.TORCH.defaultBlockState();
        }
        level.setBlock(pos, newState, 3);
        unmarkManaged(level.dimension(), pos);
        // Restarts the burn-out timer, so a relit torch burns out again 6000 ticks later.
        SCHEDULE.computeIfAbsent(level.dimension(), d -> new HashMap<>())
                .put(pos.immutable(), level.getGameTime() + 6000L);

        // Consume flint and steel (1 durability)
        Player player = event.getEntity();
        if (player != null) {
            InteractionHand hand = event.getHand();
            // Takes durability from the item in the hand that made the click, so an off-hand flint
            // and steel is the one that wears.
            EquipmentSlot slot = (hand == InteractionHand.MAIN_HAND) ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
            stack.hurtAndBreak(1, player, slot);
        }

        // Cancelling with SUCCESS stops the normal flint-and-steel use on the clicked block, so
        // relighting does not also set fire next to it.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    public static void run(ServerPlayer player) {
        active = true;
        if (player == null) return;
        if (player.server == null) return;
        ServerLevel level = player.serverLevel();
        // Prune any managed positions that are no longer torches (e.g., broken without update)
        pruneManaged(level);
    }

    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!active) return;
        LevelAccessor accessor = event.getLevel();
        if (accessor.isClientSide()) return;

        BlockState placed = event.getPlacedBlock();
        // Placing anything other than a redstone torch clears the managed flag at that position
        if (!placed.is(Blocks.REDSTONE_TORCH) && !placed.is(Blocks.REDSTONE_WALL_TORCH) && accessor instanceof ServerLevel serverLevel) {
            unmarkManaged(serverLevel.dimension(), event.getPos());
        }
        // Only torches get a burn-out time; any other placed block stops here.
        if (!isAnyTorch(placed)) return;

        if (accessor instanceof ServerLevel serverLevel) {
            // 6000 ticks at 20 ticks per second is 300 seconds. Placing again at the same position
            // overwrites the earlier due time.
            long when = serverLevel.getGameTime() + 6000L; // 5 minutes
            ResourceKey<Level> dim = serverLevel.dimension();
            BlockPos pos = event.getPos().immutable();
            SCHEDULE.computeIfAbsent(dim, d -> new HashMap<>())
                    .put(pos, when);
        }
    }

    @SubscribeEvent
    public void onLevelTick(LevelTickEvent.Post event) {
        if (!active) return;
        LevelAccessor accessor = event.getLevel();
        if (accessor.isClientSide()) return;
        if (!(accessor instanceof ServerLevel level)) return;

        Map<BlockPos, Long> byPos = SCHEDULE.get(level.dimension());
        if (byPos == null || byPos.isEmpty()) return;

        long now = level.getGameTime();
        List<BlockPos> toRemove = new ArrayList<>();
        for (Map.Entry<BlockPos, Long> e : byPos.entrySet()) {
            // An entry is due once the current time reaches its stored time, so an entry stored as
            // 7000 fires on the tick where now is 7000.
            if (now < e.getValue()) continue;
            BlockPos pos = e.getKey();
            BlockState state = level.getBlockState(pos);
            // If the torch was broken or replaced before it came due, nothing is placed and the
            // entry is simply dropped.
            if (isAnyTorch(state)) {
                BlockState newState;
                // Wall torches become redstone wall torches with the same FACING; everything else
                // becomes a standing redstone torch.
                if (state.getBlock() instanceof WallTorchBlock) {
                    newState = Blocks.REDSTONE_WALL_TORCH.defaultBlockState()
                            .setValue(WallTorchBlock.FACING, state.getValue(WallTorchBlock.FACING));
                } else {
                    newState = Blocks.REDSTONE_TORCH.defaultBlockState();
                }
                // Place it unlit; onNeighbors keeps it off afterwards
                newState = forceOff(newState);
                level.setBlock(pos, newState, 3);
                markManaged(level.dimension(), pos);
            }
            // Always remove due entries from the schedule
            toRemove.add(pos);
        }
        if (!toRemove.isEmpty()) {
            // Due positions are collected and removed after the loop, because removing from byPos
            // while iterating its entry set would throw ConcurrentModificationException. An empty
            // per-dimension map is then removed from SCHEDULE.
            toRemove.forEach(byPos::remove);
            if (byPos.isEmpty()) {
                SCHEDULE.remove(level.dimension());
            }
        }
    }

    @SubscribeEvent
    public void onNeighbors(BlockEvent.NeighborNotifyEvent event) {
        if (!active) return;
        LevelAccessor accessor = event.getLevel();
        if (accessor.isClientSide()) return;

        if (!(accessor instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        if (!isManaged(level.dimension(), pos)) return;
        BlockState state = accessor.getBlockState(pos);
        // If the managed position no longer holds a redstone torch, it is dropped from MANAGED
        // instead of being edited.
        if (!isAnyRedstoneTorch(state)) { unmarkManaged(level.dimension(), pos); return; }
        // A lit managed torch is set back to unlit. That change notifies neighbors again, but the
        // torch is then unlit, so it is not set a second time.
        if (state.hasProperty(BlockStateProperties.LIT) && state.getValue(BlockStateProperties.LIT)) {
            BlockState toForceOff = forceOff(state);
            level.setBlock(pos, toForceOff, 3);
        }
    }

    /**
     * Accepts plain and wall torches and any block whose class extends TorchBlock or
     * WallTorchBlock.
     */
    private static boolean isAnyTorch(BlockState state) {
        return state.is(Blocks.TORCH) || state.is(Blocks.WALL_TORCH)
                || state.getBlock() instanceof TorchBlock || state.getBlock() instanceof WallTorchBlock;
    }

    private static boolean isAnyRedstoneTorch(BlockState state) {
        return state.is(Blocks.REDSTONE_TORCH) || state.is(Blocks.REDSTONE_WALL_TORCH);
    }

    /**
     * Leaves states without a LIT property unchanged, so a non-redstone state passes through as
     * is.
     */
    private static BlockState forceOff(BlockState state) {
        if (state.hasProperty(BlockStateProperties.LIT)) {
            return state.setValue(BlockStateProperties.LIT, Boolean.FALSE);
        }
        return state;
    }

    private static void markManaged(ResourceKey<Level> dim, BlockPos pos) {
        // Stores an immutable copy, because a mutable BlockPos changed later by its caller would
        // make the set lookup fail.
        MANAGED.computeIfAbsent(dim, d -> new HashSet<>()).add(pos.immutable());
    }

    private static boolean isManaged(ResourceKey<Level> dim, BlockPos pos) {
        Set<BlockPos> set = MANAGED.get(dim);
        return set != null && set.contains(pos);
    }

    private static void unmarkManaged(ResourceKey<Level> dim, BlockPos pos) {
        Set<BlockPos> set = MANAGED.get(dim);
        if (set != null) {
            set.remove(pos);
            // Empty sets are removed so MANAGED holds entries only for dimensions that still have
            // burnt-out torches.
            if (set.isEmpty()) MANAGED.remove(dim);
        }
    }

    private static void pruneManaged(ServerLevel level) {
        ResourceKey<Level> dim = level.dimension();
        Set<BlockPos> set = MANAGED.get(dim);
        if (set == null || set.isEmpty()) return;
        // Uses the iterator's remove, so entries can be dropped while the set is being walked.
        Iterator<BlockPos> it = set.iterator();
        while (it.hasNext()) {
            BlockPos p = it.next();
            BlockState st = level.getBlockState(p);
            if (!isAnyRedstoneTorch(st)) {
                it.remove();
            } else if (st.hasProperty(BlockStateProperties.LIT) && st.getValue(BlockStateProperties.LIT)) {
                // Force off to keep it quiet while pruning
                level.setBlock(p, forceOff(st), 3);
            }
        }
        if (set.isEmpty()) MANAGED.remove(dim);
    }
}
