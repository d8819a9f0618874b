// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.material;

public final class Fluid {
    public static final Fluid WATER = new Fluid();

    private Fluid() {}
}
