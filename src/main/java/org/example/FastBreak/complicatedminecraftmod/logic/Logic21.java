/*
 * Holds sleeping players in bed until they have slept 1200 ticks, on every server level tick. If
 * any player in the level already has a sleep count, the daylight cycle rule is switched off and
 * the dimension is recorded. Each sleeping player's count then rises by one and a countdown is
 * shown. At 1200 ticks the day time jumps to the next morning and the player is woken. A player
 * who leaves early while within 3 blocks of a bed that is still there is put back to sleep;
 * otherwise their record is dropped. When no player in the level still has a record, daylight is
 * restored only if this class switched it off.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class Logic21 {

    /**
     * Ticks slept so far per player; an entry means a forced sleep is in progress.
     */
    private static final Map<UUID, Integer> SLEEP_TICKS = new HashMap<>();
    /**
     * Last bed position reported while the player slept, used to put them back.
     */
    private static final Map<UUID, BlockPos> SLEEP_BED_POS = new HashMap<>();
    /**
     * 1200 ticks, one minute at 20 ticks per second.
     */
    private static final int REQUIRED_SLEEP_TICKS = 20 * 60;

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic21());
    }

    // Dimensions whose daylight cycle was switched off while someone is forced to sleep
    private static final Set<ResourceKey<Level>> FROZEN_LEVELS = new HashSet<>();

    
    private static boolean active = false;

    public static void run(Player player) {
        active = true;
    }

@SubscribeEvent
    public void onLevelTick(LevelTickEvent.Post event) {
        Level level = event.getLevel();
        if (level.isClientSide()) return;
        if (!(level instanceof ServerLevel serverLevel)) return;

        // The check reads records from earlier ticks, so daylight freezes on the tick after a
        // player first lies down.
        boolean hasEnforcedSleep = serverLevel.players().stream().anyMatch(p -> SLEEP_TICKS.containsKey(p.getUUID()));
        GameRules.BooleanValue daylightRule = serverLevel.getGameRules().getRule(GameRules.RULE_DAYLIGHT);

        ResourceKey<Level> dim = serverLevel.dimension();
        if (hasEnforcedSleep) {
            // The dimension is recorded only when this class switched daylight off, so daylight
            // that was already off stays off once no sleeper remains.
            if (daylightRule.get() && !FROZEN_LEVELS.contains(dim)) {
                daylightRule.set(false, serverLevel.getServer());
                FROZEN_LEVELS.add(dim);
            }
        }

        for (Player player : serverLevel.players()) {
            UUID id = player.getUUID();

            if (player.isSleeping()) {
                // The first sleeping tick gives 1.
                int ticks = SLEEP_TICKS.getOrDefault(id, 0) + 1;
                SLEEP_TICKS.put(id, ticks);

                Optional<BlockPos> sleepPos = player.getSleepingPos();
                sleepPos.ifPresent(pos -> SLEEP_BED_POS.put(id, pos));

                if (player instanceof ServerPlayer sp) {
                    // Integer division rounds down: at tick 1, 1199 / 20 shows 59 seconds.
                    int secondsLeft = Math.max(0, (REQUIRED_SLEEP_TICKS - ticks) / 20);
                    sp.displayClientMessage(Component.literal("You can't get up! Left: " + secondsLeft + "s"), true);
                }

                if (ticks >= REQUIRED_SLEEP_TICKS) {
                    long current = serverLevel.getDayTime();
                    // The day time is rounded down to the start of its 24000-tick day. At 24500
                    // this gives 24000 and a target of 25000. At 37000 the target 25000 has
                    // already passed, so the next step moves it to 49000.
                    long currentDayBase = (current / 24000L) * 24000L;
                    long nextMorning = currentDayBase + 1000L;
                    if (current >= nextMorning) {
                        nextMorning = currentDayBase + 24000L + 1000L;
                    }
                    serverLevel.setDayTime(nextMorning);
                    if (player instanceof ServerPlayer sp) {
                        sp.stopSleeping();
                        sp.displayClientMessage(Component.literal("Wake up! Morning came."), true);
                    }
                    // Removing the entries ends the forced sleep, so this player no longer blocks
                    // daylight from being restored.
                    SLEEP_TICKS.remove(id);
                    SLEEP_BED_POS.remove(id);
                }
            } else {
                Integer ticks = SLEEP_TICKS.get(id);
                BlockPos bedPos = SLEEP_BED_POS.get(id);

                // Applies only to a player who is awake with a record under the limit and a known
                // bed. The count does not rise while they are out of bed.
                if (ticks != null && ticks < REQUIRED_SLEEP_TICKS && bedPos != null) {

                    // Player left the bed early: put them back if the bed is still there and close by
                    if (isBedAt(serverLevel, bedPos) && player.distanceToSqr(bedPos.getX() + 0.5, bedPos.getY() + 0.5, bedPos.getZ() + 0.5) < 9.0) {

                        if (player instanceof ServerPlayer sp) {
                            // The stored count is kept, so the countdown resumes where it stopped.
                            sp.startSleeping(bedPos);
                            int secondsLeft = Math.max(0, (REQUIRED_SLEEP_TICKS - ticks) / 20);
                            sp.displayClientMessage(Component.literal("You can't get up! Left: " + secondsLeft + "s"), true);
                        }
                    } else {
                    
                        // When the bed is gone or too far away, the forced sleep is abandoned.
                        SLEEP_TICKS.remove(id);
                        SLEEP_BED_POS.remove(id);
                    }
                } else {
                
                    // Clears records for players with no forced sleep or an incomplete record.
                    SLEEP_TICKS.remove(id);
                    SLEEP_BED_POS.remove(id);
                }
            }
        }

    
        // Checked again after the loop, so wake-ups and abandoned sleeps from this tick count.
        boolean anyRemaining = serverLevel.players().stream().anyMatch(p -> SLEEP_TICKS.containsKey(p.getUUID()));
        // remove returns true only when this class froze this dimension, so it both clears the
        // mark and decides whether to restore.
        if (!anyRemaining && FROZEN_LEVELS.remove(dim)) {
            // Skips the write when the rule is already on.
            if (!daylightRule.get()) {
                daylightRule.set(true, serverLevel.getServer());
            }
        }
    }

    /**
     * Returns whether the block at the stored position is a bed.
     */
    private boolean isBedAt(ServerLevel serverLevel, BlockPos bedPos) {
        BlockState state = serverLevel.getBlockState(bedPos);
        return state.getBlock() instanceof BedBlock;
    }

}
