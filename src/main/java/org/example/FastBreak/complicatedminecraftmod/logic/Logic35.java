package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Fishing surprise:
 * - When a player fishes up an item, roll 50%/50%. If it hits, spawn a random hostile mob at the hook.
 * - The spawned mob gets pulled to the player for 1 second (continuously applied velocity toward the player for ~20 ticks).
 */
public class Logic35 {
	/**
	 * The flag is set only after registering, so a repeated init call adds no second listener. A
	 * second listener would roll and spawn twice for each fished item.
	 */
	private static volatile boolean registered = false;

	public static void init() {
		if (registered) return; // idempotent guard (in case init is called more than once)
		NeoForge.EVENT_BUS.register(new Logic35());
		registered = true;
	}

	private static boolean active = false;
	private static final double SPAWN_CHANCE = 0.50;

	public static void run(Player player) {
		active = true;
	}

	@SubscribeEvent
	public void onItemFished(ItemFishedEvent event) {
		Player player = event.getEntity();
		if (player == null) return;
		// Spawning and persistent data only work on the server, so the client copy of the event
		// stops here.
		if (!(player.level() instanceof ServerLevel level)) return;

		// Roll 50/50
		if (ThreadLocalRandom.current().nextDouble() >= SPAWN_CHANCE) return;

		FishingHook hook = event.getHookEntity();
		// If the event carries no hook, the mob spawns at the player instead.
		Vec3 spawnPos = (hook != null) ? hook.position() : player.position();

		// Choose a random hostile type
		@SuppressWarnings("unchecked")
		EntityType<? extends Mob>[] choices = new EntityType[] {
			EntityType.ZOMBIE, EntityType.SKELETON, EntityType.SPIDER, EntityType.CREEPER, EntityType.WITCH
		};
		// Each of the five types has a 1-in-5 chance, so any one type comes up for about 10% of
		// fished items after the 50% roll.
		final int idx = ThreadLocalRandom.current().nextInt(choices.length);
		EntityType<? extends Mob> type = choices[idx];

		// Explicit constructor calls to avoid raw/wildcard type issues
		Mob mob = null;
		// A type added to choices without a matching branch here leaves mob null, and the
		// spawn is dropped below.
		if (type == EntityType.ZOMBIE) mob = new Zombie(EntityType.ZOMBIE, level);
		else if (type == EntityType.SKELETON) mob = new Skeleton(EntityType.SKELETON, level);
		else if (type == EntityType.SPIDER) mob = new Spider(EntityType.SPIDER, level);
		else if (type == EntityType.CREEPER) mob = new Creeper(EntityType.CREEPER, level);
		else if (type == EntityType.WITCH) mob = new Witch(EntityType.WITCH, level);

		if (mob == null) return;

		mob.setPos(spawnPos.x, spawnPos.y, spawnPos.z);
		mob.setYRot(player.getYRot());
		mob.setXRot(0);

		// Add to world
		level.addFreshEntity(mob);

		// Tag mob for pulling toward the player for ~1 second (about 20 ticks)
		final int PULL_TICKS = 20;
		// The pull state lives on the mob itself, so the tick handler needs no list of spawned
		// mobs.
		CompoundTag tag = mob.getPersistentData();
		try { tag.putString("cm_pull_player", player.getUUID().toString()); } catch (Throwable ignored) {}
		// At 20 server ticks per second, 20 ticks is one second of pull.
		tag.putInt("cm_pull_ticks", PULL_TICKS);

		// Target the player so it engages after being summoned
		try {
			if (mob instanceof Monster monster) {
				try { monster.setAggressive(true); } catch (Throwable ignored) {}
			}
			mob.setTarget(player);
		} catch (Throwable ignored) {}
	}

	// Continuously nudge the tagged mobs toward their player while the tag is active
	@SubscribeEvent
	public void onEntityTick(EntityTickEvent.Pre event) {
		Entity e = event.getEntity();
		if (!(e instanceof Mob mob)) return;
		if (!(mob.level() instanceof ServerLevel level)) return;

		CompoundTag tag = mob.getPersistentData();
		// This runs for every mob on every tick. A missing key reads as 0, so untagged mobs leave
		// here first.
		int ticks = tag.getInt("cm_pull_ticks").orElse(0);
		if (ticks <= 0) return;

		// Resolve player via stored UUID
		UUID uuid = null;
		try {
			String s = tag.getString("cm_pull_player").orElse("");
			if (!s.isEmpty()) uuid = UUID.fromString(s);
		} catch (Throwable ignored) {}
		// A missing or unparseable UUID clears both keys, so the mob is not rechecked every tick.
		if (uuid == null) {
			// Clean up invalid tags
			tag.remove("cm_pull_ticks");
			tag.remove("cm_pull_player");
			return;
		}

		// Only players in the mob's own level are found, so the pull ends if the player has left
		// the dimension.
		Player player = level.getPlayerByUUID(uuid);
		if (player == null || !player.isAlive()) {
			tag.remove("cm_pull_ticks");
			tag.remove("cm_pull_player");
			return;
		}

		// Compute direction toward player and apply a smooth velocity toward the player
		Vec3 pos = mob.position();
		Vec3 to = player.position().subtract(pos);
		double dist = to.length();
		// Skips normalising a near-zero vector when the mob sits on the player. The countdown
		// below still runs.
		if (dist > 0.0001) {
			Vec3 dir = to.scale(1.0 / dist);
			// Base pull strength, increases slightly with distance
			double strength = 0.10 + Math.min(0.20, dist * 0.03); // up to ~0.30 b/t
			// Slight upward bias
			double upBias = 0.04;
			// Strength is 0.10 plus 0.03 per block of distance, capped at 0.30. At 2 blocks it is
			// 0.16; from about 6.7 blocks on it is 0.30. The pull is added to the current motion,
			// not put in its place.
			Vec3 vel = mob.getDeltaMovement().add(dir.scale(strength)).add(0, upBias, 0);
			mob.setDeltaMovement(vel);
			// Face the player
			mob.setYRot((float)(Math.atan2(-dir.x, dir.z) * (180.0 / Math.PI)));
		}

		// Countdown ticks and cleanup
		ticks -= 1;
		// When the count reaches zero both keys are removed, and the check near the top of this
		// handler skips the mob from then on.
		if (ticks <= 0) {
			tag.remove("cm_pull_ticks");
			tag.remove("cm_pull_player");
		} else {
			tag.putInt("cm_pull_ticks", ticks);
		}
	}
}
