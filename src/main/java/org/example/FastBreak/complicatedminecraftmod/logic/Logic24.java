/*
 * Keeps the server at Hard difficulty with the difficulty lock on. The setting is applied whenever
 * a server level loads and again on every 100th server tick. Each time, both the saved world data
 * and the live server difficulty are written.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class Logic24 {

	/**
	 * Server tick count shared by all instances, used to space out the checks.
	 */
	private static int tickCounter = 0;

	public static void init() {
		NeoForge.EVENT_BUS.register(new Logic24());
	}

	
	private static boolean active = false;

	public static void run(Player player) {
		active = true;
	}

@SubscribeEvent
	public void onLevelLoad(LevelEvent.Load event) {
		if (!(event.getLevel() instanceof ServerLevel level)) return;
		enforceHard(level.getServer());
	}

@SubscribeEvent
	public void onServerTick(ServerTickEvent.Post event) {
		MinecraftServer server = event.getServer();
		if (server == null) return;
		// Post-increment tests the old value, so ticks 0, 100, 200 and so on go through.
		if (tickCounter++ % 100 != 0) return;
		enforceHard(server);
	}

	private void enforceHard(MinecraftServer server) {
		if (server == null) return;
		try {
			server.getWorldData().setDifficulty(Difficulty.HARD);
			server.getWorldData().setDifficultyLocked(true);
			// The second argument forces the change even while the difficulty is locked.
			server.setDifficulty(Difficulty.HARD, true);
		} catch (Throwable ignored) {}
	}

}
