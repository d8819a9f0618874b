// Plain stand-in for the host, not the real class.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions CRIT = new ParticleOptions("crit");
    public static final ParticleOptions ENCHANT = new ParticleOptions("enchant");
    public static final ParticleOptions HAPPY_VILLAGER = new ParticleOptions("happy_villager");

    private ParticleTypes() {}
}
