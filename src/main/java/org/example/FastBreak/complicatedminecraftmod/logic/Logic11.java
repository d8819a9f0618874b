/*
 * Every server-side player tick, re-aims arrows shot by skeletons toward each skeleton's current
 * living target. It finds the arrows near that player, points each one at the target's eye
 * position, keeps the arrow's speed, and removes spread. The active flag set by run is not checked
 * here.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Logic11 {

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic11());
    }

    private static boolean active = false;
    /**
     * The box grows by 96 blocks on every side, so each tick scans a region almost 200 blocks
     * across around each player.
     */
    private static final double ARROW_SCAN_RADIUS = 96.0;

    public static void run(Player player) {
        active = true;
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post  event) {
        Player tickingPlayer = event.getEntity();

        Level level = tickingPlayer.level();
        if (level.isClientSide()) return;


        // If several players are near one arrow, it is re-aimed once for each of their ticks. Each
        // re-aim gives the same direction.
        AABB box = tickingPlayer.getBoundingBox().inflate(ARROW_SCAN_RADIUS);

        for (AbstractArrow arrow : level.getEntitiesOfClass(AbstractArrow.class, box)) {
            Entity owner = arrow.getOwner();
            // Only arrows whose owner is a Skeleton instance are steered. Arrows from players and
            // other shooters keep their path.
            if (!(owner instanceof Skeleton skeleton)) continue;


            LivingEntity target = skeleton.getTarget();
            if (target == null || !target.isAlive()) continue;

            Vec3 from = arrow.position();
            Vec3 to = target.getEyePosition();
            Vec3 dir = to.subtract(from);

            // A squared length under 1.0E-6 means the arrow is within 0.001 blocks of the eye, and
            // normalizing so short a vector gives no usable direction.
            if (dir.lengthSqr() < 1.0E-6) continue;

            dir = dir.normalize();


            double currentSpeed = arrow.getDeltaMovement().length();
            // An arrow moving slower than 0.1 blocks per tick is relaunched at 1.6 instead of its
            // own near-zero speed.
            if (currentSpeed < 0.1) currentSpeed = 1.6;

            // shoot sets the velocity to the unit direction times the speed. An inaccuracy of 0.0
            // adds no random spread, so the arrow flies straight at the eye from this tick on.
            arrow.shoot(dir.x, dir.y, dir.z, (float) currentSpeed, 0.0f);
        }
    }
}
