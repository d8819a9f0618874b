/*
 * Once run has been called, makes ghasts fire faster and turns their hits into explosions that
 * leave blocks intact. init adds three static listeners. The join handler and the periodic level
 * scan both swap a ghast's vanilla fireball goal for GhastFastShootGoal, and both skip ghasts that
 * already have it. The impact handler cancels the normal hit of a ghast-owned large fireball and
 * makes a power-3 explosion in its place. Each listener returns at once until the shared active
 * flag is true. Inside this class, only run sets the flag, and nothing sets it back to false.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.EnumSet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class Logic5 {
    /**
     * Global switch that all three listeners read. It applies to every level and player once set.
     */
    private static boolean active = false;
    private static boolean registered = false;

    public static void init() {
        if (registered) return;
        registered = true;
        NeoForge.EVENT_BUS.addListener(Logic5::onEntityJoinLevel);
        NeoForge.EVENT_BUS.addListener(Logic5::onProjectileImpact);
        // Periodically scan to replace the goal on ghasts already in the level
        NeoForge.EVENT_BUS.addListener(Logic5::onLevelTickPost);
    }

    public static int run(ServerPlayer player) {
        active = true;
        return 1;
    }

    /**
     * Static counter incremented by each Post tick of each server level, so when several levels
     * tick the 40-count is shared among them. The post-increment makes the very first call scan.
     */
    private static int scanTicker = 0;

    private static void onLevelTickPost(LevelTickEvent.Post event) {
        if (!active) return;
        Level level = event.getLevel();
        if (level.isClientSide()) return;
        // Every 40 ticks, scan all ghasts in a large radius around world center
        if ((scanTicker++ % 40) != 0) return;
        // A box of plus or minus 30,000,000 on every axis, so the query returns every loaded ghast
        // in the level.
        AABB bounds = new AABB(-30_000_000, -30_000_000, -30_000_000, 30_000_000, 30_000_000, 30_000_000);
        for (Ghast ghast : level.getEntitiesOfClass(Ghast.class, bounds)) {
            // A ghast that already has the fast goal is skipped. Goals are not saved, so a ghast
            // loaded again from disk gets the swap again. The join handler checks the same way.
            if (ghast.goalSelector.getAvailableGoals().stream().anyMatch(w -> w.getGoal() instanceof GhastFastShootGoal)) continue;
            // Remove vanilla goal by checking names heuristically
            ghast.goalSelector.getAvailableGoals().removeIf(wrapped ->
                    wrapped.getGoal().getClass().getName().contains("GhastShootFireballGoal")
            );
            // Priority 4 is used both here and in the join handler.
            ghast.goalSelector.addGoal(4, new GhastFastShootGoal(ghast));
            // Marks the ghast with a tag. The skip check above reads the goal list, not this tag.
            ghast.addTag("logic5_goal_added");
        }
    }

    private static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!active) return;
        if (event.getEntity() instanceof Ghast ghast) {
            Level level = event.getLevel();
            if (level.isClientSide()) return;
            // Skips ghasts that already have the fast goal, so one goal is never added twice.
            if (ghast.goalSelector.getAvailableGoals().stream().anyMatch(w -> w.getGoal() instanceof GhastFastShootGoal)) return;
            // Remove the vanilla fireball goal by class name
            ghast.goalSelector.getAvailableGoals().removeIf(wrapped ->
                    wrapped.getGoal().getClass().getName().contains("GhastShootFireballGoal")
            );

            // Add our faster shooting goal
            ghast.goalSelector.addGoal(4, new GhastFastShootGoal(ghast));
            ghast.addTag("logic5_goal_added");
        }
    }

    /**
     * Only fireballs whose current owner is a ghast are handled, and only when they hit something.
     */
    private static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!active) return;
        if (!(event.getProjectile() instanceof LargeFireball fireball)) return;
        if (!(fireball.getOwner() instanceof Ghast)) return;
        // If it missed, keep default behavior
        HitResult hit = event.getRayTraceResult();
        if (hit.getType() == HitResult.Type.MISS) return;

        Level level = fireball.level();
        if (level.isClientSide()) return;

        // Cancelling stops the fireball's normal impact. The fireball is then discarded so it
        // cannot hit again.
        event.setCanceled(true);
        fireball.discard();
        // Explosion without block damage
        float power = 3.0f;
        // Passing null as the source entity leaves the explosion unattributed. The power of 3 here
        // replaces the power of 1 given to fireballs in the goal.
        level.explode(null, fireball.getX(), fireball.getY(), fireball.getZ(), power, Level.ExplosionInteraction.NONE);
    }

    /**
     * Runs whenever the ghast has a target, whatever the distance. Range and line of sight are
     * checked on each tick. Holding MOVE and LOOK blocks other goals that need those flags.
     */
    private static class GhastFastShootGoal extends Goal {
        private final Ghast ghast;
        /**
         * Ticks left before a new charge may begin.
         */
        private int cooldown;
        /**
         * Ticks spent charging so far. Zero means no charge is in progress.
         */
        private int chargeTime;

        GhastFastShootGoal(Ghast ghast) {
            this.ghast = ghast;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
            this.cooldown = 0;
            this.chargeTime = 0;
        }

        @Override
        public boolean canUse() {
            return ghast.getTarget() != null;
        }

        @Override
        public boolean canContinueToUse() {
            return ghast.getTarget() != null;
        }

        @Override
        public void start() {
            // Resets only the cooldown. Any partial charge carries over.
            this.cooldown = 0;
        }

        @Override
        public void tick() {
            LivingEntity target = ghast.getTarget();
            if (target == null) return;

            double dx = target.getX() - ghast.getX();
            double dy = target.getEyeY() - ghast.getEyeY();
            double dz = target.getZ() - ghast.getZ();
            // Squared distance measured eye to eye. The range test below compares it against 1000
            // without a square root.
            double distSq = dx * dx + dy * dy + dz * dz;

            // Keeps facing the target even during cooldown, because the cooldown return comes
            // after this call.
            ghast.getLookControl().setLookAt(target, 30.0F, 30.0F);

            if (cooldown > 0) {
                cooldown--;
                return;
            }

            // For example, a target 30 blocks away horizontally and 10 higher gives 900 + 100 =
            // 1000. That is not below 1000, so the ghast does not charge.
            if (ghast.hasLineOfSight(target) && distSq < 1000.0) { // ~31.6 blocks
                Level level = ghast.level();

                // Keep the vanilla charging animation visible
                ghast.setCharging(true);

                // The warning sound plays only on the first tick of a charge.
                if (chargeTime == 0) {
                    // Play warning sound at start of charge
                    level.playSound(null, ghast, SoundEvents.GHAST_WARN, SoundSource.HOSTILE, 1.0F, 1.0F);
                }
                // The shot fires on the fourth charging tick. With the 8-tick cooldown that
                // follows, a ghast keeping sight and range fires once every 12 ticks.
                chargeTime++;

                // Fire after 4 ticks of charging
                if (chargeTime >= 4) {
                    if (!level.isClientSide()) {
                        // Launch fireball toward the target
                        Vec3 dir = new Vec3(dx, dy, dz).normalize();
                        // Scale direction to half length
                        dir = dir.scale(0.5);
                        // The direction is normalized and then scaled, so the fireball travels 0.5
                        // blocks per tick toward the target. The final argument is the explosion
                        // power, 1.
                        LargeFireball fireball = new LargeFireball(level, ghast, dir, 1);
                        // Spawns at the ghast's x and z, 0.2 below its eye height.
                        fireball.setPos(ghast.getX(), ghast.getEyeY() - 0.2, ghast.getZ());
                        // Sets the velocity again after construction so the scaled direction is
                        // used.
                        fireball.setDeltaMovement(dir);
                        level.addFreshEntity(fireball);
                    }

                    // Shoot sound now
                    level.playSound(null, ghast, SoundEvents.GHAST_SHOOT, SoundSource.HOSTILE, 1.0F, 1.0F);

                    chargeTime = 0;
                    ghast.setCharging(false);
                    // Delay between shots
                    cooldown = 8;
                }
            } else {
                // Losing sight or range cancels a partial charge. The next charge starts over and
                // plays the warning again.
                if (chargeTime > 0) {
                    chargeTime = 0;
                    ghast.setCharging(false);
                }
            }
        }
    }
}
