// Plain stand-in for the host, not the real class.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static double nextDouble(RandomSource random, double min, double max) {
        return min + random.nextDouble() * (max - min);
    }
}
