/*
 * Gives each creeper that joins a server level a goal that throws primed TNT at the nearest player
 * within 20 blocks. Before adding the goal, the handler checks the creeper's goal list so that a
 * creeper gets at most one such goal. The goal starts with a random cooldown. canUse counts that
 * cooldown down and then waits for a player in range. start throws once and resets the cooldown to
 * 120. Because canContinueToUse is false, every throw is a single action.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class Logic20 {

/**
 * Persistent-data key set to true when the goal is added.
 */
private static final String TAG_KEY = "complicatedminecraftmod_addedThrowTNTGoal";

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic20());
    }

    
    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

@SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof Creeper creeper)) return;

        CompoundTag data = creeper.getPersistentData();
        // Goals are not saved, so a creeper loaded again from disk needs the goal again. Only one
        // already in the goal list stops a second one.
        if (creeper.goalSelector.getAvailableGoals().stream().anyMatch(w -> w.getGoal() instanceof ThrowTntAtPlayerGoal)) return;

        // Priority 2 places the throw goal among the creeper's other goals by number, lower
        // numbers ranking first.
        creeper.goalSelector.addGoal(2, new ThrowTntAtPlayerGoal(creeper));
        data.putBoolean(TAG_KEY, true);
    }

    /**
     * Goal that lobs one primed TNT at the nearest player each time its cooldown runs out and a
     * player is in range.
     */
    static class ThrowTntAtPlayerGoal extends Goal {
        private static final double RANGE = 20.0;
        /**
         * 120 ticks is 6 seconds at 20 ticks per second.
         */
        private static final int COOLDOWN_TICKS = 120;

        private final Creeper creeper;
        private int cooldown;

        ThrowTntAtPlayerGoal(Creeper creeper) {
            this.creeper = creeper;
            // A random start below 120 keeps creepers that load together from throwing in step.
            this.cooldown = creeper.getRandom().nextInt(COOLDOWN_TICKS);
        }

        @Override
        public boolean canUse() {
            // Each canUse call lowers the cooldown by one, so the real wait depends on how often
            // the goal selector polls this goal.
            if (cooldown > 0) {
                cooldown--;
                return false;
            }
            Player player = creeper.level().getNearestPlayer(creeper, RANGE);
            if (player == null) return false;
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            return false;
        }

        @Override
        public void start() {
            // The player is looked up again because canUse does not keep the one it found.
            throwTntAtNearestPlayer();
            cooldown = COOLDOWN_TICKS;
        }

        private void throwTntAtNearestPlayer() {
            Level level = creeper.level();
            if (level.isClientSide()) return;

            Player player = level.getNearestPlayer(creeper, RANGE);
            if (player == null) return;

            // The TNT starts at the creeper's eye height, with the creeper set as its owner.
            PrimedTnt tnt = new PrimedTnt(level, creeper.getX(), creeper.getEyeY(), creeper.getZ(), creeper);
            // 40 ticks gives a 2-second fuse.
            tnt.setFuse(40);

            Vec3 dir = new Vec3(
                    player.getX() - creeper.getX(),
                    player.getEyeY() - creeper.getEyeY(),
                    player.getZ() - creeper.getZ()
            ).normalize();

            // The throw moves 0.6 blocks per tick toward the player plus 0.2 upward for an arc;
            // for a player straight east at the same eye height this gives (0.6, 0.2, 0).
            tnt.setDeltaMovement(dir.scale(0.6).add(0, 0.2, 0));
            level.addFreshEntity(tnt);
        }
    }

}
