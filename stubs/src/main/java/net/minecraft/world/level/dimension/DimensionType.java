// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.dimension;

public record DimensionType(int minY, int logicalHeight) {
}
