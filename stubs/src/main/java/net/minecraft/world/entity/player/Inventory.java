// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/** A player's 36 storage slots. */
public class Inventory extends SimpleContainer {
    public Inventory() {
        super(36);
    }

    /** Puts the stack in the first empty slot; false when every slot is taken. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < getContainerSize(); i++) {
            if (getItem(i).isEmpty()) {
                setItem(i, stack);
                return true;
            }
        }
        return false;
    }
}
