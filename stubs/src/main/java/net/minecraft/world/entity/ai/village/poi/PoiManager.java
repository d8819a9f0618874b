// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

/** Points of interest (beds, bells, ...) by position. */
public class PoiManager {
    private final Map<BlockPos, Holder<PoiType>> points = new HashMap<>();

    public void add(BlockPos pos, ResourceKey<PoiType> type) {
        points.put(pos, new Holder.Reference<>(type, new PoiType()));
    }

    /**
     * Occupancy is ignored here, while the game also filters by it.
     */
    public long getCountInRange(Predicate<Holder<PoiType>> type, BlockPos pos, int distance, Occupancy occupancy) {
        return points.entrySet().stream()
                .filter(e -> e.getKey().distSqr(pos) <= (double) distance * distance && type.test(e.getValue()))
                .count();
    }

    public enum Occupancy { ANY }
}
