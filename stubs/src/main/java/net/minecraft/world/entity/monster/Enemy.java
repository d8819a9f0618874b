// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.monster;

/** Marks hostile mobs. */
public interface Enemy {
}
