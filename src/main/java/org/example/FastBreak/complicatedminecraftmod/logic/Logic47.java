/*
 * Makes server-side vindicators hunt for nearby beds and break them. When a vindicator joins a
 * server level, the join handler gives it one SeekAndBreakBedGoal at priority 1, unless its goal
 * list already holds one. The goal finds a bed by sampling random positions around the mob and
 * walks to that bed. While it chases, it clears the mob's attack target on every tick. Once the
 * mob is within 1.5 blocks of the bed's centre, the goal destroys the block without drops and
 * waits before searching again. init must run once to put the handler on the event bus.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Logic #47: 掠夺者找床 (Vindicator bed seeking)
 * - Vindicators will prioritize finding and destroying beds.
 * - Overrides normal targeting; they move toward nearest bed within 50 blocks and break it.
 * - Ignores players while bed exists.
 */
public class Logic47 {
    /**
     * Guard so that repeated init calls register only one listener instance.
     */
    private static boolean registered = false;

    public static void init() {
        if (registered) return;
        registered = true;
        NeoForge.EVENT_BUS.register(new Logic47());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

    /**
     * Runs for every entity joining any level, but it acts only on server-side vindicators.
     */
    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Vindicator vindicator)) return;
        if (event.getLevel().isClientSide()) return;

        CompoundTag tag = vindicator.getPersistentData();
        // Goals are not saved, so a vindicator loaded again from disk needs the goal again. Only
        // one already in the goal list stops a second one.
        if (vindicator.goalSelector.getAvailableGoals().stream().anyMatch(w -> w.getGoal() instanceof SeekAndBreakBedGoal)) return;
        tag.putBoolean("logic47_bed_goal_added", true);

        // Add high-priority goal to seek and break bed
        vindicator.goalSelector.addGoal(1, new SeekAndBreakBedGoal(vindicator));
    }

    /**
     * Claims only the MOVE flag, so it competes with movement goals alone. It suppresses attacks
     * by clearing the mob's target directly in tick.
     */
    private static class SeekAndBreakBedGoal extends Goal {
        private final Vindicator mob;
        /**
         * The bed being chased, or null when none is chosen. canUse sets it, and tick clears it
         * after a break or when the block stops being a bed.
         */
        private BlockPos targetBed;
        /**
         * Counts calls of canUse rather than game ticks. While it is positive, canUse returns
         * false without searching.
         */
        private int cooldown;
        /**
         * Half-width of the horizontal sampling box: the x and z offsets run from -50 to 50.
         */
        private static final int SEARCH_RADIUS = 50;
        private static final int RECHECK_TICKS = 40;

        SeekAndBreakBedGoal(Vindicator mob) {
            this.mob = mob;
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            if (mob.isRemoved() || mob.isDeadOrDying()) return false;
            if (cooldown > 0) { cooldown--; return false; }
            // A remembered bed that still exists is reused, which skips the 256-sample search.
            if (targetBed != null && isBed(mob.level(), targetBed)) return true;
            targetBed = findNearestBed();
            if (targetBed == null) {
                // No bed was found, so the next 40 checks are skipped before sampling again.
                cooldown = RECHECK_TICKS;
                return false;
            }
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            // The goal ends when the path finishes. canUse then returns true at once through the
            // remembered targetBed, and start plans a new path.
            return targetBed != null && isBed(mob.level(), targetBed) && !mob.getNavigation().isDone();
        }

        @Override
        public void start() {
            moveTowardTarget();
        }

        @Override
        public void tick() {
            if (targetBed == null) return;

            // Clear any target and prevent attacks
            if (mob.getTarget() != null) mob.setTarget(null);

            // Squared distance from the mob to the centre of the bed block, which avoids a square
            // root.
            double dist2 = mob.distanceToSqr(targetBed.getX() + 0.5, targetBed.getY() + 0.5, targetBed.getZ() + 0.5);
            if (!isBed(mob.level(), targetBed)) {
                targetBed = null; // bed disappeared, seek again
                cooldown = RECHECK_TICKS;
                return;
            }

            // 2.25 is 1.5 squared. For example, a mob 1.2 blocks away horizontally and 0.5 below
            // the centre gives 1.44 + 0.25 = 1.69, so the bed breaks.
            if (dist2 <= 2.25) { // within ~1.5 blocks
                mob.level().destroyBlock(targetBed, false);
                targetBed = null; // reevaluate after breaking
                cooldown = RECHECK_TICKS;
            } else {
                if (mob.getNavigation().isDone()) {
                    moveTowardTarget();
                }
            }
        }

        private void moveTowardTarget() {
            if (targetBed == null) return;
            // X and Z aim at the block centre while Y stays at the block's base. 1.2 is the speed
            // modifier.
            mob.getNavigation().moveTo(targetBed.getX() + 0.5, targetBed.getY(), targetBed.getZ() + 0.5, 1.2);
        }

        private boolean isBed(LevelAccessor level, BlockPos pos) {
            BlockState st = level.getBlockState(pos);
            return st.getBlock() instanceof BedBlock;
        }

        /**
         * Random sampling, not a full scan: 256 picks from a 101 by 17 by 101 box, so a bed can be
         * missed. Among the hits, the one with the smallest squared distance wins. For example, a
         * bed at offset (3, 0, 4) scores 25.
         */
        private BlockPos findNearestBed() {
            BlockPos origin = mob.blockPosition();
            RandomSource rand = mob.getRandom();
            int tries = 256; // sample attempts
            BlockPos best = null;
            double bestDist2 = Double.MAX_VALUE;

            for (int i = 0; i < tries; i++) {
                int dx = rand.nextInt(SEARCH_RADIUS * 2 + 1) - SEARCH_RADIUS;
                int dz = rand.nextInt(SEARCH_RADIUS * 2 + 1) - SEARCH_RADIUS;
                // nextInt(17) - 8 gives a vertical offset from -8 to 8.
                int dy = rand.nextInt(17) - 8; // +-8 vertical

                BlockPos pos = origin.offset(dx, dy, dz);
                if (isBed(mob.level(), pos)) {
                    double d2 = pos.distSqr(origin);
                    if (d2 < bestDist2) {
                        bestDist2 = d2;
                        best = pos.immutable();
                    }
                }
            }
            // Returns null when no sample landed on a bed.
            return best;
        }
    }
}
