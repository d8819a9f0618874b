/*
 * Turns untamed wolves hostile to nearby players and makes their bites sometimes set players on
 * fire. On each server player tick, every untamed wolf in a box reaching 16 blocks around the
 * player is given that player as its target. When a player takes damage whose source entity is a
 * wolf, there is a one-in-two chance they are set alight for 100 ticks.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Logic23 {
    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic23());
    }
    
    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

@SubscribeEvent
	public void onPlayerTick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		if (player == null) return;
		if (player.level().isClientSide()) return;

		ServerLevel level = (ServerLevel) player.level();
		double radius = 16.0;
		// inflate(16) extends the player's hitbox 16 blocks on every side, so the search is a
		// cube.
		List<Wolf> wolves = level.getEntitiesOfClass(Wolf.class, player.getBoundingBox().inflate(radius));
		if (wolves.isEmpty()) return;

		for (Wolf wolf : wolves) {
			// Tamed wolves are left alone, even while their owner is offline; only ownerless
			// wolves are turned on the player.
			if (wolf.isTame()) continue;
			// This runs every tick. When a wolf is near several players, it ends up targeting
			// whichever of them ticked last.
			wolf.setTarget(player);
		}
	}

@SubscribeEvent
	public void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
		LivingEntity target = event.getEntity();
		if (!(target instanceof Player player)) return;

		// Treats a missing damage source as no attacker.
		Entity source = event.getSource() != null ? event.getSource().getEntity() : null;
		if (!(source instanceof Wolf)) return;

	if (player.level().isClientSide()) return;

		// nextFloat returns values in [0, 1), so this passes half the time.
		if (player.getRandom().nextFloat() < 0.5f) {
			// 100 ticks is 5 seconds; the call sets the remaining fire time rather than adding to
			// it.
			player.setRemainingFireTicks(100);
		}
	}

}
