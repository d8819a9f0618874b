/*
 * Once activated, when a server player is standing on the ground with a spider near them and the
 * block at their feet is air, a cobweb is placed in that block. Each spider may do this at most
 * once every 60 game ticks, and at most one web is placed per player tick. A static map, keyed by
 * spider UUID, holds the game time of each spider's last web.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Logic16 {

    /**
     * Maps a spider's UUID to the game time of its last web. A spider with no entry counts as time
     * 0, so it qualifies once the game time reaches 60.
     */
    private static final Map<UUID, Long> SPIDER_COOLDOWN = new HashMap<>();

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic16());
    }

    private static boolean active = false;
    public static void run(Player player) {
        active = true;
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if (!active) return;

        Player player = event.getEntity();

        Level level = player.level();
        if (level.isClientSide()) return;

        ServerLevel serverLevel = (ServerLevel) level;

        // Detect spiders near player
        double radius = 2.3;

        // The box grows by 2.3 blocks around the player's bounding box. Spider matches subclasses
        // too, so cave spiders count.
        List<Spider> spiders = serverLevel.getEntitiesOfClass(Spider.class, player.getBoundingBox().inflate(radius));

        if (spiders.isEmpty()) return;

        if (!player.onGround()) return;

        // containing rounds the coordinates down, giving the block the player's feet are in.
        BlockPos pos = BlockPos.containing(
                player.getX(),
                player.getY(),
                player.getZ()
        );

        // Only air is replaced, so an existing web or any other block at the feet stops placement.
        if (!serverLevel.getBlockState(pos).isAir()) return;

        // Example: a spider that placed a web at game time 1000 can place its next one at 1060 at
        // the earliest.
        long now = serverLevel.getGameTime();
        long COOLDOWN_TICKS = 60L;

        for (Spider spider : spiders) {
            UUID id = spider.getUUID();
            long last = SPIDER_COOLDOWN.getOrDefault(id, 0L);

            if (now - last >= COOLDOWN_TICKS) {
                SPIDER_COOLDOWN.put(id, now);
                serverLevel.setBlockAndUpdate(pos, Blocks.COBWEB.defaultBlockState());
                // The first spider off cooldown places the web and alone starts a new cooldown.
                // The remaining spiders keep their timestamps.
                break;
            }
        }
    }
}
