// Plain stand-in for the host, not the real class.
package net.minecraft.world.inventory;

/** The screen a player has open. */
public abstract class AbstractContainerMenu {
}
