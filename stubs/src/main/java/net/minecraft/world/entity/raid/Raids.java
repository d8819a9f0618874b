// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.raid;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/** The level's raids; a raid covers the blocks within 96 of its center. */
public class Raids {
    private final List<Raid> raids = new ArrayList<>();

    public Raid getNearbyRaid(BlockPos pos, int distanceSqr) {
        return raids.stream().filter(r -> r.getCenter().distSqr(pos) < distanceSqr).findFirst().orElse(null);
    }

    public Raid createOrExtendRaid(ServerPlayer player, BlockPos pos) {
        Raid raid = getNearbyRaid(pos, 9216);
        if (raid == null) {
            raid = new Raid(pos);
            raids.add(raid);
        }
        return raid;
    }
}
