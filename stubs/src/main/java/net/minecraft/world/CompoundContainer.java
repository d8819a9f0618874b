// Plain stand-in for the host, not the real class.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** A double chest: the first container's slots, then the second's. */
public class CompoundContainer implements Container {
    private final Container first;
    private final Container second;

    public CompoundContainer(Container first, Container second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Only four slot methods exist in this stub; the game's CompoundContainer also removes items,
     * clears content and checks stillValid.
     */
    @Override
    public int getContainerSize() {
        return first.getContainerSize() + second.getContainerSize();
    }

    @Override
    public ItemStack getItem(int slot) {
        int size = first.getContainerSize();
        return slot < size ? first.getItem(slot) : second.getItem(slot - size);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        int size = first.getContainerSize();
        if (slot < size) first.setItem(slot, stack);
        else second.setItem(slot - size, stack);
    }

    @Override
    public void setChanged() {
        first.setChanged();
        second.setChanged();
    }
}
