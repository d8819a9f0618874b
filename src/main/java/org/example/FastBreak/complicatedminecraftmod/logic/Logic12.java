package org.example.FastBreak.complicatedminecraftmod.logic;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * A portion of the creepers that join a server level are charged by a visual-only lightning
 * strike. The strike sets nothing on fire and the creeper keeps its health.
 */
public class Logic12 {

    private static final float CHARGED_CHANCE = 0.25f;
    private static final String TAG_ROLLED = "logic12_charge_rolled";

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic12());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!active) return;
        if (!(event.getEntity() instanceof Creeper creeper)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Each creeper rolls once. The flag lives in persistent data, so a creeper loaded again
        // doesn't roll a second time.
        CompoundTag tag = creeper.getPersistentData();
        if (tag.getBoolean(TAG_ROLLED).orElse(false)) return;
        tag.putBoolean(TAG_ROLLED, true);

        // The level's random decides, so about one creeper in four is charged.
        if (level.getRandom().nextFloat() >= CHARGED_CHANCE) return;

        LightningBolt bolt = new LightningBolt(EntityType.LIGHTNING_BOLT, level);
        bolt.setVisualOnly(true);
        bolt.setPos(creeper.getX(), creeper.getY(), creeper.getZ());
        level.addFreshEntity(bolt);

        // The lightning hit charges the creeper. The fire and damage it also brings are undone.
        float health = creeper.getHealth();
        creeper.thunderHit(level, bolt);
        creeper.clearFire();
        creeper.setHealth(health);
    }
}
