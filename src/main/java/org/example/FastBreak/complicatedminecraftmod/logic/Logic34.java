package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Gives each blaze with a live target an extra small fireball at least every 10 ticks, driven by
 * the entity tick. The last shot tick is kept in persistent data.
 */
public class Logic34 {
    private static volatile boolean registered = false;
    public static void init() {
        if (registered) return;
        NeoForge.EVENT_BUS.register(new Logic34());
        registered = true;
    }
    private static boolean active = false;
    public static void run(Player player) { active = true; }
    private static final String TAG_LAST_SHOT_TICK = "complicatedminecraftmod_blaze_last_shot";
    private static final int SHOT_INTERVAL_TICKS = 10; // minimum ticks between shots
    @SubscribeEvent
    public void onLivingTick(EntityTickEvent.Pre event) {
        Entity entity = event.getEntity();
        if (!(entity instanceof Blaze blaze)) return;
        if (!(entity.level() instanceof ServerLevel level)) return;
        LivingEntity target = blaze.getTarget();
        if (target == null || !target.isAlive()) return;

        CompoundTag tag = blaze.getPersistentData();
        int now = blaze.tickCount;
        // With no stored value, last is 0, so the first shot comes once tickCount reaches 10. A
        // blaze loaded again counts its ticks from 0 while the stored tick stays, so a negative
        // elapsed lets it fire at once.
        int last = tag.getInt(TAG_LAST_SHOT_TICK).orElse(0);
        int elapsed = now - last;
        if (elapsed >= 0 && elapsed < SHOT_INTERVAL_TICKS) return;

        // Fire a small fireball toward the target at a custom interval
        Vec3 eye = blaze.getEyePosition();
        Vec3 targetEye = target.getEyePosition();
        Vec3 dir = targetEye.subtract(eye).normalize();
        double speed = 0.6D;

        // Offset spawn point along the direction to the target
        Vec3 spawnPos = eye.add(dir.scale(0.6));

        // The fireball spawns 0.6 blocks from the eye toward the target and moves at 0.6 blocks
        // per tick along the unit direction.
        SmallFireball fireball = new SmallFireball(level, spawnPos.x, spawnPos.y, spawnPos.z, dir.scale(speed));
        fireball.setOwner(blaze);
        level.addFreshEntity(fireball);

        // Stores the tick of this shot so the next one waits SHOT_INTERVAL_TICKS.
        tag.putInt(TAG_LAST_SHOT_TICK, now);
    }
}
