// Plain stand-in for the host, not the real class.
package net.minecraft.world.effect;

public class MobEffect {
}
