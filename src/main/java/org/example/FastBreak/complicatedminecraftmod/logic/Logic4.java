/*
 * Turns arrows into small bombs. A listener registered by init watches projectile impacts, and
 * when an arrow strikes a living entity there is an even chance that it explodes at the arrow's
 * position, breaking blocks, and the arrow is removed. The active flag is checked first on every
 * impact and starts true; run sets it true and returns 1.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.Random;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

public class Logic4 {

    private static boolean active = true;

    public static void init() {
        NeoForge.EVENT_BUS.addListener(Logic4::onProjectileImpact);
    }

    public static int run(ServerPlayer player) {
        active = true;
        return 1;
    }

    private static void onProjectileImpact(ProjectileImpactEvent event) {
        if(!active){
            return;
        }

        Projectile projectile = event.getProjectile();

        if (!(projectile instanceof Arrow arrow)) return;

        // The cast on the next line relies on this check, because only ENTITY-type results are
        // EntityHitResult instances.
        if (event.getRayTraceResult().getType() != HitResult.Type.ENTITY) return;

        EntityHitResult entityHit = (EntityHitResult) event.getRayTraceResult();

        if (!(entityHit.getEntity() instanceof LivingEntity)) return;

        // nextInt(100) yields 0–99 and only 0–49 pass, so each qualifying hit has a 50% chance. A
        // fresh Random is made for every impact.
        if (new Random().nextInt(100) < 50) {
            Level level = arrow.level();

            double x = arrow.getX();
            double y = arrow.getY();
            double z = arrow.getZ();

            // A null source credits no entity with the explosion. Power 1.0 keeps the blast small,
            // and BLOCK interaction lets it destroy blocks.
            level.explode(
                    null,
                    x,
                    y,
                    z,
                    1.0F,
                    Level.ExplosionInteraction.BLOCK
            );

            // The arrow is discarded after the blast, so it does not stay in the world.
            arrow.discard();
        }
    }
}
