/*
 * Changes two mob behaviours through static listeners, once run has switched the feature on.
 * Zombies and skeletons lose fire, lava and hot-floor damage, and their burning is put out when
 * such a hit is cancelled. Every target change a spider makes is cancelled and replaced by the
 * nearest player around it. The changingTarget flag stops the spider handler from acting on the
 * event that its own setTarget call raises.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class Logic2 {

    public static void init() {
        // Static method references need no instance; the bus infers each listener's event type
        // from its parameter.
        NeoForge.EVENT_BUS.addListener(Logic2::onLivingIncomingDamage);
        NeoForge.EVENT_BUS.addListener(Logic2::onLivingChangeTarget);
    }

    
    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

private static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        if (!active) return;
        LivingEntity entity = event.getEntity();
        if (entity == null) return;
        if (entity.level().isClientSide()) return;

        if (entity instanceof Zombie || entity instanceof Skeleton) {
            DamageSource src = event.getSource();
            if (src == null) return;
            // Only these four damage types are cancelled; other damage, such as arrows, still
            // lands.
            if (src.is(DamageTypes.ON_FIRE) || src.is(DamageTypes.IN_FIRE) || src.is(DamageTypes.LAVA) || src.is(DamageTypes.HOT_FLOOR)) {
                event.setCanceled(true);
                // Cancelling each hit alone would leave the mob burning; clearing the fire ends
                // the burn itself.
                entity.clearFire();
                entity.setRemainingFireTicks(0);
            }
        }
    }

// Guards against re-entering the handler when setTarget fires its own change event
private static boolean changingTarget = false;

    /**
     * Replaces any target choice by a spider with the nearest player, or keeps its current target
     * when no player is near.
     */
    private static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        if (!active) return;
        if (changingTarget) return;
        LivingEntity entity = event.getEntity();
        if (entity == null) return;
        if (entity.level().isClientSide()) return;

        if (entity instanceof Spider spider) {
            // The cancel always happens, so a spider with no player in range keeps whatever target
            // it already had.
            event.setCanceled(true);
            // inflate(32) grows the box 32 blocks on each side, so the search is a cube, not a
            // sphere. No filter is applied, so any player inside the box counts.
            List<Player> players = spider.level().getEntitiesOfClass(Player.class, spider.getBoundingBox().inflate(32.0));
            // Squared distances give the same ordering as true distances without a square root.
            Optional<Player> nearest = players.stream().min(Comparator.comparingDouble(p -> spider.distanceToSqr(p)));
            nearest.ifPresent(target -> {
                if (spider.getTarget() == target) return;
                try {
                    // The flag is set before setTarget so that the nested event returns at the
                    // changingTarget check; finally clears it even on an exception, because
                    // otherwise every later spider event would be ignored.
                    changingTarget = true;
                    spider.setTarget(target);
                } finally {
                    changingTarget = false;
                }
            });
        }
    }

}
