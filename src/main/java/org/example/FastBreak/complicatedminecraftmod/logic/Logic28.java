package org.example.FastBreak.complicatedminecraftmod.logic;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raid;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * On entering a village, a player has a 50% chance of starting a raid. No raid starts if one
 * already covers the player's block.
 */
public class Logic28 {

    // Track player UUIDs that were inside a village previously
    private static final Set<UUID> IN_VILLAGE = new HashSet<>();

    // How often to check for village membership (ticks)
    private static final int CHECK_EVERY_TICKS = 20;

    // Radius in which to check for "home" and "meeting" POI ==> inside village
    private static final int VILLAGE_RADIUS = 48;

    // radius to consider "currently raided" ==> don't start another raid right away
    private static final int NEARBY_RAID_RADIUS = 64;

    public static void init() {
        NeoForge.EVENT_BUS.register(new Logic28());
    }
    private static boolean active = false;
    public static void run(Player player) {
        active = true;
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Only check every N ticks
        if (player.tickCount % CHECK_EVERY_TICKS != 0) return;

        var level = player.level();
        if (level.isClientSide()) return;

        // The client-side return above leaves only server levels here.
        ServerLevel serverLevel = (ServerLevel) level;
        UUID id = player.getUUID();
        // The set is static and shared across levels. Entries leave only when a check finds the
        // player outside. A player who logs out inside and returns inside does not count as
        // entering.
        boolean wasInVillage = IN_VILLAGE.contains(id);
        boolean nowInVillage = isInVillage(serverLevel, player.blockPosition());

        // Keep the set up-to-date
        if (nowInVillage) IN_VILLAGE.add(id);
        else IN_VILLAGE.remove(id);

        // Only act on transition from outside to inside
        if (!wasInVillage && nowInVillage) {
            // Do not start a new raid if one already exists nearby
            if (hasNearbyRaid(serverLevel, player.blockPosition(), NEARBY_RAID_RADIUS)) return;

            // 50% chance
            if (serverLevel.random.nextFloat() < 0.50f) {
                // The roll happens once per entry. A failed roll waits until the player leaves and
                // re-enters.
                tryStartRaid(serverLevel, player);
            }
        }
    }

    // Checks for villager "home" or "meeting" POI within radius, meaning the player entered a village
    private boolean isInVillage(ServerLevel level, BlockPos pos) {
        PoiManager poi = level.getPoiManager();

        // Occupancy ANY counts both claimed and unclaimed points.
        long homes = poi.getCountInRange(
                p -> p.is(PoiTypes.HOME),
                pos, VILLAGE_RADIUS, PoiManager.Occupancy.ANY
        );

        long meetings = poi.getCountInRange(
                p -> p.is(PoiTypes.MEETING),
                pos, VILLAGE_RADIUS, PoiManager.Occupancy.ANY
        );

        // A single HOME or MEETING point within 48 blocks marks the spot as a village.
        return (homes + meetings) > 0;
    }

    // Checks if there's already an ongoing raid at the player's position
    private boolean hasNearbyRaid(ServerLevel level, BlockPos pos, int radius) {
        try {
            // Looks up the raid covering this block. Any exception counts as no raid.
            return level.getRaidAt(pos) != null;
        } catch (Throwable ignored) {
            return false;
        }
    }

    // Attempts to start a raid for player
    private void tryStartRaid(ServerLevel level, ServerPlayer player) {
        // Exceptions are swallowed. If the raid call throws, the hidden Bad Omen is left to
        // expire.
        try {
            // 1. Give temporary Bad Omen.
            //    200 ticks = 10s. Will be removed after createOrExtendRaid if successful, else expires quickly.
            player.addEffect(new MobEffectInstance(MobEffects.BAD_OMEN, 200, 0, false, false, false));

            // 2. Attempt to create/extend a raid targeting this player
            Raid raid = level.getRaids().createOrExtendRaid(player, player.blockPosition());
            // A null result leaves the effect running out on its own after 200 ticks.
            if (raid != null) {
                // On success remove Bad Omen
                player.removeEffect(MobEffects.BAD_OMEN); 
            }
        } catch (Throwable ignored) {}
    }
}
