/*
 * Turns falls of 4 blocks or more by players outside creative and spectator mode into a
 * block-breaking explosion at the landing spot. The blast centers half a block below the player's
 * block position, and its power grows with the fall distance.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

public class Logic22 {

public static void init() {
		NeoForge.EVENT_BUS.register(new Logic22());
	}

	
	private static boolean active = false;

	public static void run(Player player) {
		active = true;
	}

@SubscribeEvent
	public void onLivingFall(LivingFallEvent event) {
		if (!(event.getEntity() instanceof Player player)) {
			return;
		}
		Level level = player.level();
		if (level.isClientSide()) {
			return;
		}
		if (player.isCreative() || player.isSpectator()) {
			return;
		}
		double distance = event.getDistance();
		if (distance < 4.0) {
			return;
		}
		BlockPos base = player.blockPosition();
		double x = base.getX() + 0.5;
		// Half a block down puts the center inside the block under the player's feet.
		double y = base.getY() - 0.5;
		double z = base.getZ() + 0.5;
		// Power is 1 at 4 blocks and rises by 1 for every 4 further blocks, capped at 6: a
		// 12-block fall gives 3, and 24 blocks or more give 6.
		float power = (float) Math.max(1.0, Math.min(6.0, 1.0 + (distance - 4.0) / 4.0));
		// The player is passed as the explosion's source entity.
		level.explode(player, x, y, z, power, Level.ExplosionInteraction.BLOCK);
	}

}
