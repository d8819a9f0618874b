/*
 * Places torches around players standing in darkness on the server. Each player is checked once
 * every intervalTicks, tracked in NEXT_ACTION_TICK. If the player's block is dark and a chance
 * roll passes, up to 40 random nearby spots are tried, and the first empty, dark spot that can
 * hold a torch gets one, with a wood-placing sound. intervalTicks and chance are public and are
 * read at every check.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Logic46 {

    private static boolean registered = false;

    private static final Map<UUID, Long> NEXT_ACTION_TICK = new HashMap<>();

    /**
     * At 20 ticks per second, 60 ticks is 3 seconds between checks for each player.
     */
    public static int intervalTicks = 60;
    public static float chance = 0.35f;

    public static void init() {
        if (registered) return;
        registered = true;
        NeoForge.EVENT_BUS.register(new Logic46());
    }

    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        Player p = event.getEntity();
        if (p.level().isClientSide()) return;

        ServerLevel level = (ServerLevel) p.level();

        UUID id = p.getUUID();
        long gameTime = level.getGameTime();
        long next = NEXT_ACTION_TICK.getOrDefault(id, gameTime);

        if (gameTime < next) {
            return;
        }

        // The next check is booked before the darkness and chance tests, so a lit or unlucky check
        // still waits a full interval.
        NEXT_ACTION_TICK.put(id, gameTime + intervalTicks);

        BlockPos playerPos = p.blockPosition();

        if (!isDark(level, playerPos)) {
            return;
        }

        // The attempt goes ahead when nextFloat is at most chance, about 35% of dark checks with
        // the default value.
        if (level.getRandom().nextFloat() > chance) return;

        int radius = 10;
        int tries = 40;
        ThreadLocalRandom rng = ThreadLocalRandom.current();

        for (int i = 0; i < tries; i++) {
            // The upper bound is exclusive, so dx and dz range from -10 to 10 and dy from -2 to 2.
            int dx = rng.nextInt(-radius, radius + 1);
            int dz = rng.nextInt(-radius, radius + 1);
            int dy = rng.nextInt(-2, 3);

            BlockPos pos = playerPos.offset(dx, dy, dz);

            if (!level.isEmptyBlock(pos)) continue;

            BlockState torch = Blocks.TORCH.defaultBlockState();
            // canSurvive rejects spots where a standing torch would have no support below.
            if (!torch.canSurvive(level, pos)) continue;

            // Each candidate must be dark itself, so spots that are already lit are skipped.
            if (!isDark(level, pos)) continue;

            if (level.setBlock(pos, torch, 3)) {
                level.playSound(null, pos, SoundEvents.WOOD_PLACE, SoundSource.BLOCKS, 0.8F, 1.2F);
                return;
            }
        }
    }

    /**
     * Dark means the higher of sky and block light at pos is 7 or lower. A cave at block light 5
     * with no sky counts as dark; full daylight at 15 does not.
     */
    private static boolean isDark(Level level, BlockPos pos) {
        return level.getMaxLocalRawBrightness(pos) <= 7;
    }
}
